// Stands in for the easemob chat service: one signed-in user, text messages kept in memory per conversation.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private String currentUser;
	// key: current user + "\n" + the other side
	private final Map<String, List<String>> conversations = new HashMap<String, List<String>>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void login(String userId) {
		currentUser = userId;
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** The signed-in user, or null when logged out. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized void sendTextMessage(String to, String text) {
		String key = currentUser + "\n" + to;
		List<String> messages = conversations.get(key);
		if (messages == null) {
			messages = new ArrayList<String>();
			conversations.put(key, messages);
		}
		messages.add(text);
	}

	/** The messages sent to that user, oldest first (a copy). */
	public synchronized List<String> getConversation(String with) {
		List<String> messages = conversations.get(currentUser + "\n" + with);
		return messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
	}
}
