package fi.oblenex.service.resource;

/**
 * Class that contains basic Resource flags.
 *
 */
public final class ResourceFlags {
    /**
     * The object is immutable once built. The builder is the only way to create one, because the
     * constructor is private.
     */
    private boolean flagOne = false;
    private boolean flagTwo = false;
    private boolean flagThree = false;

    /**
     * Get the value of three-flag.
     *
     * @return true iff the third flag is set.
     */
    public boolean getFlagThree() {
        return flagThree;
    }

    /**
     * Get the value of two-flag.
     *
     * @return true iff the second flag is set.
     */
    public boolean getFlagTwo() {
        return flagTwo;
    }

    /**
     * Get the value of one-flag.
     *
     * @return true iff the first flag is set.
     */
    public boolean getFlagOne() {
        return flagOne;
    }

    /**
     * Private constructor
     *
     * @param flagOne Boolean value.
     * @param flagTwo Boolean value.
     * @param flagThree Boolean value.
     */
    private ResourceFlags(boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    public final static class ResourceFlagsBuilder {
        private boolean flagOne = false;
        private boolean flagTwo = false;
        private boolean flagThree = false;

        public ResourceFlags build() {
            return new ResourceFlags(flagOne, flagTwo, flagThree);
        }

        /**
         * The builder has no per-flag setters. A built object therefore has either all three flags
         * false, which is the default, or all three true after this call.
         */
        public ResourceFlagsBuilder setAllFlags() {
            flagOne = true;
            flagTwo = true;
            flagThree = true;
            return this;
        }
    }
}
