package te;

/** One code found in a frame; a.D() gives the text it holds. */
public final class a_2 {
    /** The code's content. */
    public static final class Content {
        private final String rawValue;

        public Content(String rawValue) {
            this.rawValue = rawValue;
        }

        public String D() {
            return rawValue;
        }
    }

    public final Content a;

    public a_2(String rawValue) {
        a = new Content(rawValue);
    }
}
