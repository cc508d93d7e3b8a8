package LPX;

/**
 * Holds the two menu layouts, each built once so getViewers can match it.
 */
public class PipelineResolver {
    private final Z main;
    private final Z violations;

    public PipelineResolver(a plugin) {
        this.main = new T(plugin).ʐ燿();
        this.violations = new U(plugin).ʐ燿();
    }

    public Z 䋒() {
        return this.main;
    }

    public Z 騫() {
        return this.violations;
    }
}
