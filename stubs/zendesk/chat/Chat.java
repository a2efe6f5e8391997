// Stand-in for the support-chat SDK's entry point: holds the chat's provider configuration.
package zendesk.chat;

/**
 * The chat service; the visitor set here is the one the next chat screen shows.
 */
public enum Chat {
    /**
     * This stub has no init with an account key, unlike Zendesk Chat.
     */
    INSTANCE;

    private ChatProvidersConfiguration chatProvidersConfiguration;

    public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
        chatProvidersConfiguration = configuration;
    }

    public ChatProvidersConfiguration getChatProvidersConfiguration() {
        return chatProvidersConfiguration;
    }
}
