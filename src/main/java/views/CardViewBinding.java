package views;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomAttachmentItem;

/**
 * Views of fragment_wish_item_add. The fields are untyped; callers cast them.
 */
public final class CardViewBinding {
    public final Object saveButton;
    public final Object attachmentItem;
    public final Object nameInput;
    public final Object numberInput;
    public final Object takePicLayout;
    public final Object toolbar;

    public CardViewBinding(Button saveButton, CustomAttachmentItem attachmentItem, EditText nameInput, EditText numberInput,
                           LinearLayout takePicLayout, Toolbar toolbar) {
        this.saveButton = saveButton;
        this.attachmentItem = attachmentItem;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
        this.takePicLayout = takePicLayout;
        this.toolbar = toolbar;
    }
}
