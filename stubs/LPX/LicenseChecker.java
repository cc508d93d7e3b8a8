// Stand-in for the vendor's licence service, which cannot be reached here: it always refuses.
package LPX;

public class LicenseChecker {
    public boolean check(LPXPlugin plugin) {
        plugin.setLicensed(false);
        plugin.setChecked(true);
        return false;
    }
}
