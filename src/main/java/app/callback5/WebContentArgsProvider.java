/*
 * Reads WebContentActivity's launch intent on demand: type 0 returns the "title" string extra, and
 * every other type returns the "url" extra. An absent extra yields getStringExtra's null.
 */
package app.callback5;

import com.example.test.ui.mine.activity.WebContentActivity;

import function.ObjectProvider;

public final class WebContentArgsProvider implements ObjectProvider {
    public final int type;
    public final WebContentActivity activity;

    public WebContentArgsProvider(WebContentActivity webcontentactivity, int type) {
        this.type = type;
        this.activity = webcontentactivity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        WebContentActivity webContentActivity = this.activity;
        switch (this.type) {
            case 0: {
                return webContentActivity.getIntent().getStringExtra("title");
            }
            default: {
                return webContentActivity.getIntent().getStringExtra("url");
            }
        }
    }
}
