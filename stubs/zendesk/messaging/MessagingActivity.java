// Stand-in for the support-chat SDK's messaging screen: a plain chat screen with no agent behind it.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;

/**
 * Shows the bot label as its title and the visitor's name; what the visitor sends is listed
 * under it. No agent answers: with the agent availability check on it says none is online.
 */
public class MessagingActivity extends Activity {

    public static final String EXTRA_BOT_LABEL = "bot_label";
    public static final String EXTRA_VISITOR_NAME = "visitor_name";
    public static final String EXTRA_CHECK_AGENTS = "check_agents";

    private TextView transcript;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String botLabel = intent.getStringExtra(EXTRA_BOT_LABEL);
        final String visitorName = intent.getStringExtra(EXTRA_VISITOR_NAME);
        setTitle(botLabel);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(botLabel);
        root.addView(title);
        TextView visitor = new TextView(this);
        visitor.setText(visitorName);
        root.addView(visitor);
        transcript = new TextView(this);
        transcript.setText(intent.getBooleanExtra(EXTRA_CHECK_AGENTS, true)
                ? "No agent is online." : botLabel + ": How can we help?");
        root.addView(transcript);
        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    // This stub only adds the message to its own text; Zendesk's messaging screen
                    // sends it to the chat service.
                    transcript.append("\n" + visitorName + ": " + text);
                    input.setText("");
                }
            }
        });
        root.addView(send);
        setContentView(root);
    }

    public static class Builder {
        private ChatEngine[] engines = new ChatEngine[0];
        private String botLabel;

        public Builder withEngines(ChatEngine... engines) {
            this.engines = engines;
            return this;
        }

        public Builder withBotLabelString(String botLabel) {
            this.botLabel = botLabel;
            return this;
        }

        public void show(Context context, ChatConfiguration... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            intent.putExtra(EXTRA_BOT_LABEL, botLabel);
            for (ChatEngine engine : engines) {
                intent.putExtra(EXTRA_VISITOR_NAME, engine.getVisitorName());
            }
            for (ChatConfiguration configuration : configurations) {
                intent.putExtra(EXTRA_CHECK_AGENTS, configuration.isAgentAvailabilityEnabled());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
