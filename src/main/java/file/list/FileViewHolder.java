/*
 * Holds the four views of one file row and fills them from a BaseFile. bind sets the name and
 * size, enables the side icon only when the caller allows it and the file passes a guid check, and
 * maps the file's extension to a type icon.
 */
package file.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.file.BaseFile;
import app.file.ImageFileItem;
import app.ids.DrawableIds;
import app.ids.ViewIds;

public final class FileViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView downloadView;
    public final ImageView typeView;

    /**
     * Views are looked up once per inflated row and reused each time RecyclerView rebinds this
     * holder.
     */
    public FileViewHolder(View view) {
        super(view);
        nameView = view.findViewById(ViewIds.didgah_file_list_item_file__text_view_name);
        sizeView = view.findViewById(ViewIds.didgah_file_list_item_file__text_view_size);
        downloadView = view.findViewById(ViewIds.didgah_file_list_item_file__image_view_download);
        typeView = view.findViewById(ViewIds.didgah_file_list_item_file__image_view_type);
    }

    public void bind(Context context, BaseFile file, boolean showSize) {
        // With no context nothing is updated, so a recycled row keeps whatever the previous file
        // put in it.
        if (context == null) {
            return;
        }
        nameView.setText(file.fileName);
        final boolean isImageFileItem = file instanceof ImageFileItem;
        if (isImageFileItem) {
            final ImageFileItem imageFileItem = (ImageFileItem) file;
        }
        // Whenever bind gets a context the size is shown; showSize only affects the enabled state
        // below.
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(file.getSizeText(context));
        // For example, an AttachmentFile bound with showSize true is enabled unless its guid
        // equals the constant that onItemClick also rejects; an ImageFileItem skips the guid test,
        // and any file bound with showSize false, as plain BodyFile rows are, stays disabled.
        final boolean enabled = showSize && (isImageFileItem || !TextUtils.equals(file.guid, "00000000-0000-0000-0000-000000000000"));
        downloadView.setEnabled(enabled);
        int imageRes;
        final String extension = file.getExtension();
        // Null or empty extensions go straight to the unknown icon, which also keeps the string
        // switch from receiving null.
        if (TextUtils.isEmpty(extension)) {
            imageRes = DrawableIds.ic_file_type_unknown;
        } else {
            // Matching is exact and case-sensitive, so "PDF" or "Jpg" fall through to the unknown
            // icon.
            switch (extension) {
                case "pdf":
                    imageRes = DrawableIds.ic_file_type_pdf;
                    break;
                case "doc":
                case "docx":
                    imageRes = DrawableIds.ic_file_type_doc;
                    break;
                case "xls":
                case "xlsx":
                    imageRes = DrawableIds.ic_file_type_xls;
                    break;
                case "ppt":
                case "pptx":
                    imageRes = DrawableIds.ic_file_type_ppt;
                    break;
                case "rar":
                    imageRes = DrawableIds.ic_file_type_rar;
                    break;
                case "zip":
                    imageRes = DrawableIds.ic_file_type_zip;
                    break;
                case "htm":
                case "html":
                case "mth":
                case "mht":
                    imageRes = DrawableIds.ic_file_type_html;
                    break;
                case "eml":
                    imageRes = DrawableIds.ic_file_type_eml;
                    break;
                case "txt":
                    imageRes = DrawableIds.ic_file_type_txt;
                    break;
                case "png":
                    imageRes = DrawableIds.ic_file_type_png;
                    break;
                case "jpg":
                case "jpeg":
                    imageRes = DrawableIds.ic_file_type_jpg;
                    break;
                case "bmp":
                    imageRes = DrawableIds.ic_file_type_bmp;
                    break;
                case "gif":
                    imageRes = DrawableIds.ic_file_type_gif;
                    break;
                case "mp3":
                    imageRes = DrawableIds.ic_file_type_music;
                    break;
                case "aac":
                case "3gp":
                    // aac and 3gp get the dedicated audio icon only for a selected ImageFileItem,
                    // the same condition under which CustomFileCallback.U plays the file in its
                    // audio sheet; otherwise they get the generic media icon.
                    imageRes = isImageFileItem && ((ImageFileItem) file).documentInfo.selected ?
                            DrawableIds.ic_file_type_aac_3gp : DrawableIds.ic_file_type_media;
                    break;
                case "tiff":
                case "tif":
                    imageRes = DrawableIds.ic_file_type_tiff;
                    break;
                default:
                    imageRes = DrawableIds.ic_file_type_unknown;
                    break;
            }
        }
        typeView.setImageResource(imageRes);
    }

}
