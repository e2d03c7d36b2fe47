// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation): the global settings set by builder().install().
package me.yokeyword.fragmentation;

public class Fragmentation {
    public static final int BUBBLE = 2;

    private static volatile Fragmentation INSTANCE;

    private final int mode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
        debug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mode = BUBBLE;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The mode and debug flag are only stored; this stub never shows the library's debug stack
         * view.
         */
        public Fragmentation install() {
            INSTANCE = new Fragmentation(this);
            return INSTANCE;
        }
    }
}
