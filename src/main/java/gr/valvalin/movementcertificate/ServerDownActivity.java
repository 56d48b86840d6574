/*
 * Screen that shows a message taken from its start intent and, when the intent's hasLink extra is
 * the text "true", a tappable link text. All four values arrive as string extras: message,
 * hasLink, linkText and link. Tapping the link text opens link with ACTION_VIEW; without the flag
 * the link view is hidden.
 */
package gr.valvalin.movementcertificate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.BaseActivity;

/**
 * Shown instead of the app while remote config says its status is off: the message, and a link
 * when hasLink is "true".
 */
public final class ServerDownActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_server_down);
        ((TextView) this.findViewById(R.id.messageTextView)).setText(this.getIntent().getStringExtra("message"));
        TextView linkTextView = (TextView) this.findViewById(R.id.linkTextView);
        // hasLink is read as a String, so only the exact text "true" shows the link; a missing
        // extra, "false" or a boolean extra all hide it.
        if ("true".equals(this.getIntent().getStringExtra("hasLink"))) {
            linkTextView.setText(this.getIntent().getStringExtra("linkText"));
            linkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is read from the intent at tap time, not when the screen is built.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDownActivity.this.getIntent().getStringExtra("link")));
                    ServerDownActivity.this.startActivity(intent);
                }
            });
        } else {
            linkTextView.setVisibility(View.GONE);
        }
    }
}
