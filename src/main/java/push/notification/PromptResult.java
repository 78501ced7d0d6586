package push.notification;

/**
 * What a notification-permission prompt was evaluated with; handed to the prompt callbacks.
 */
public interface PromptResult {
}
