// Stand-in for the support-chat SDK's visitor details: the visitor's name.
package zendesk.chat;

public class VisitorInfo {

    /**
     * This stub keeps only a name; Zendesk's VisitorInfo also holds email and phone.
     */
    private final String name;

    private VisitorInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String name;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(name);
        }
    }
}
