/*
 * Handles a tap in the AI service picker: type 0 opens the report page and any other type opens
 * the chat page. Each branch dismisses the dialog and reaches the HomeCardAdapter through the
 * dialog's ViewActionHandler payload. It then builds a URL from the UI language, login token,
 * bound device address and theme. The adapter's context, a string-resource title, that URL and
 * true are passed to o7_2.a. The chat branch also writes two debug log lines.
 */
package app.ring.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.example.test.R;
import com.example.test.utils.AppUtils;
import com.google.android.gms.internal.mlkit_vision_common.o7_2;

public final class AiReportClickListener implements View.OnClickListener {
    public final int type;
    public final AiServicePickerDialog dialog;

    public AiReportClickListener(AiServicePickerDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // White is kept only for theme index 1 and is overwritten below for any other index.
        String theme = "white";
        AiServicePickerDialog dialog = this.dialog;
        switch (this.type) {
            case 0:
                dialog.dismiss();
                HomeCardAdapter homeCardAdapter = (HomeCardAdapter) ((ViewActionHandler) dialog.getPayload()).getTarget();
                // Only a language starting with zh, in any case, selects zh. Anything else,
                // including null, selects en.
                String language = homeCardAdapter.getContext().getResources().getConfiguration().locale.getLanguage();
                String url = "https://www.ai-portal.example/aiReport/aiReport.html?lang=".concat((language == null || !language.toLowerCase().startsWith("zh")) ? "en" : "zh");
                String token = AppUtils.getSharedInstance().getLoginToken();
                String deviceId = AppUtils.getSharedInstance().getBoundMacAddress();
                // Only the low four bits of the theme style count: 1 keeps white, 2 gives pink and
                // anything else gives black. For example, a style of 0x12 masks to 2 and gives
                // pink.
                int themeIndex = AppUtils.getSharedInstance().getAppThemeStyle() & 15;
                if (themeIndex != 1) {
                    theme = themeIndex != 2 ? "black" : "pink";
                }
                // appendQueryParameter encodes each value, so a token with reserved characters
                // stays intact in the query.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // The token is appended only when nonempty, and the device id only when it is
                // non-null and nonempty. Theme is appended every time.
                if (!token.isEmpty()) {
                    builder.appendQueryParameter("token", token);
                }
                if (deviceId != null && !deviceId.isEmpty()) {
                    builder.appendQueryParameter("deviceId", deviceId);
                }
                builder.appendQueryParameter("theme", theme);
                String fullUrl = builder.build().toString();
                Context context = homeCardAdapter.getContext();
                String title = homeCardAdapter.getContext().getString(R.string.ring_item_ai_report);
                o7_2.a(context, title, fullUrl, true);
                return;
            default:
                dialog.dismiss();
                HomeCardAdapter homeCardAdapter2 = (HomeCardAdapter) ((ViewActionHandler) dialog.getPayload()).getTarget();
                String language2 = homeCardAdapter2.getContext().getResources().getConfiguration().locale.getLanguage();
                // Same language, token, device id and theme rules as type 0, with the chat page as
                // base and ai_service_chat_name as the title.
                String url2 = "https://www.ai-portal.example/aiChat/aiChat.html?lang=".concat((language2 == null || !language2.toLowerCase().startsWith("zh")) ? "en" : "zh");
                String token2 = AppUtils.getSharedInstance().getLoginToken();
                String deviceId2 = AppUtils.getSharedInstance().getBoundMacAddress();
                Uri.Builder builder2 = Uri.parse(url2).buildUpon();
                if (!token2.isEmpty()) {
                    builder2.appendQueryParameter("token", token2);
                }
                if (deviceId2 != null && !deviceId2.isEmpty()) {
                    builder2.appendQueryParameter("deviceId", deviceId2);
                }
                int themeIndex2 = AppUtils.getSharedInstance().getAppThemeStyle() & 15;
                if (themeIndex2 != 1) {
                    theme = themeIndex2 != 2 ? "black" : "pink";
                }
                builder2.appendQueryParameter("theme", theme);
                String fullUrl2 = builder2.build().toString();
                // The token is masked and the logged url carries no query parameters
                Log.i("AiChatDebug", "token=" + (token2.isEmpty() ? "" : "***") + ", mac=" + deviceId2);
                Log.i("AiChatDebug", "url=" + url2);
                Context context2 = homeCardAdapter2.getContext();
                String title2 = homeCardAdapter2.getContext().getString(R.string.ai_service_chat_name);
                o7_2.a(context2, title2, fullUrl2, true);
                return;
        }
    }
}
