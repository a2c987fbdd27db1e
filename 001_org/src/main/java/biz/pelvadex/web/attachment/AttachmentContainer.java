/*
 * Describes an object identified by id and kind that owns attachments, whose list can be replaced
 * or reordered by given values.
 */
package biz.pelvadex.web.attachment;

import java.util.List;

public interface AttachmentContainer {

  List<Attachment> getAttachments();

  void setAttachments(List<Attachment> attachments);

  Integer getId();

  Integer getKind();

  void sortAttachments(Integer[] orderedValues);

  List<Attachment> getDocuments();
}
