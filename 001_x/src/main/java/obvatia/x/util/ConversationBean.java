package obvatia.x.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Values that pages of one conversation pass to each other, kept per form class and key.
 */
@Named
@ConversationScoped
public class ConversationBean implements Serializable {

	/**
	 * 8 hours: the conversation should last as long as the session does.
	 */
	private static final long TIMEOUT_MILLIS = 8L * 60 * 60 * 1000;

	@Inject
	private Conversation conversation;

	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Makes the conversation long-running, if it is not yet.
	 */
	public void initConversation() {
		if (conversation.isTransient()) {
			conversation.begin();
			conversation.setTimeout(TIMEOUT_MILLIS);
		}
	}

	public Conversation getConversation() {
		return conversation;
	}

	public Object get(Class<?> formClass, String key) {
		return values.get(key(formClass, key));
	}

	public void set(Class<?> formClass, String key, Object value) {
		values.put(key(formClass, key), value);
	}

	/**
	 * The class name without proxy suffixes, so a form's proxy and the form class share their values.
	 */
	private static String key(Class<?> formClass, String key) {
		return Utils.getRealClassName(formClass) + "#" + key;
	}
}
