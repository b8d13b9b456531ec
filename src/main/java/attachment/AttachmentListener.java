package attachment;

/**
 * Owner of a CustomAttachmentItem (the page that receives the picked or taken photo).
 */
public interface AttachmentListener {
}
