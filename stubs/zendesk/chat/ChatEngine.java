// Stand-in for the support-chat SDK's chat engine: the visitor comes from Chat.INSTANCE.
package zendesk.chat;

/**
 * The chat engine a messaging screen runs; it reads the visitor set on Chat.INSTANCE.
 */
public class ChatEngine {

    public static ChatEngine engine() {
        return new ChatEngine();
    }

    /** The visitor's name from Chat.INSTANCE's configuration, or null when none is set. */
    public String getVisitorName() {
        ChatProvidersConfiguration configuration = Chat.INSTANCE.getChatProvidersConfiguration();
        if (configuration == null || configuration.getVisitorInfo() == null) {
            return null;
        }
        return configuration.getVisitorInfo().getName();
    }
}
