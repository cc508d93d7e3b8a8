package LPX;

/**
 * Holds the two menu layouts, each built once so getViewers can match it.
 */
public class MenuLayouts {
    private final MenuLayout main;
    private final MenuLayout violations;

    public MenuLayouts(LPXPlugin plugin) {
        this.main = new MainMenu(plugin).ʐ燿();
        this.violations = new ViolationsMenu(plugin).ʐ燿();
    }

    public MenuLayout 䋒() {
        return this.main;
    }

    public MenuLayout 騫() {
        return this.violations;
    }
}
