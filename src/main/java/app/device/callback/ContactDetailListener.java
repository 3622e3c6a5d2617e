/*
 * Validates and saves the contact editor when the title bar's right button is pressed. Both the
 * name and number fields must hold text. Then the model is updated, a ContactEvent is posted on
 * the default EventBus and the activity finishes. The back button only runs the activity's back
 * handling.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.ContactDetailActivity;
import com.example.test.ui.model.EventBusBeans;
import app.binding2.ContactDetailBinding;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;
import lazy.LazyValue;

public final class ContactDetailListener implements TitleListener {
    public final ContactDetailActivity activity;

    public ContactDetailListener(ContactDetailActivity contactDetailActivity) {
        this.activity = contactDetailActivity;
    }

    @Override
    public final void onRightClick() {
        ContactDetailActivity contactDetailActivity = this.activity;
        // The name is read through getBinding(), while the later reads go through
        // getBindingLazy(); both are cast to ContactDetailBinding.
        String text = ((ContactDetailBinding) contactDetailActivity.getBinding()).nameIv.getText();
        // Null, empty and the literal text "null" in any letter case all count as missing. In that
        // case the toast is shown and nothing is saved or posted.
        if (text == null || text.length() == 0 || "null".equalsIgnoreCase(text)) {
            contactDetailActivity.showToast(R.string.str_contact_empty);
            return;
        }
        LazyValue bindingLazy = contactDetailActivity.getBindingLazy();
        String typeText = ((ContactDetailBinding) bindingLazy.getValue()).numberIv.getText();
        // The same check applies to the number field and shows the same empty-contact message.
        if (typeText == null || typeText.length() == 0 || "null".equalsIgnoreCase(typeText)) {
            contactDetailActivity.showToast(R.string.str_contact_empty);
            return;
        }
        // This is reached only after both checks pass, so the model gets the name and number as
        // they were validated.
        contactDetailActivity.getContactModel().setContactName(((ContactDetailBinding) bindingLazy.getValue()).nameIv.getText());
        contactDetailActivity.getContactModel().setContactType(((ContactDetailBinding) bindingLazy.getValue()).numberIv.getText());
        // The event carries the int from the extra lazy value, which must be a Number, together
        // with the updated model.
        EventBusBeans.ContactEvent contactEvent = new EventBusBeans.ContactEvent(((Number) contactDetailActivity.getExtraLazy().getValue()).intValue(), contactDetailActivity.getContactModel());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(contactEvent);
        contactDetailActivity.finish();
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
