package messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notifications reply: the station's messages (null when the reply has none).
 */
public class MessageResponse {

    @SerializedName("messages")
    private List<MessageEntry> messages;

    public List<MessageEntry> getMessages() {
        return messages;
    }
}
