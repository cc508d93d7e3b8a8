package LPX;

/**
 * Holds the two menu layouts, each built once so getViewers can match it.
 */
public class MenuLayouts {
    private final MenuLayout main;
    private final MenuLayout violations;

    /**
     * Each layout is built once. The same instances are returned on every call, so callers can
     * compare them.
     */
    public MenuLayouts(LPXPlugin plugin) {
        this.main = new MainMenu(plugin).createLayout();
        this.violations = new ViolationsMenu(plugin).createLayout();
    }

    public MenuLayout getMain() {
        return this.main;
    }

    public MenuLayout getViolations() {
        return this.violations;
    }
}
