/*
 * Runs deferred steps for the form engine; kind chooses the step and payload carries its object.
 * Kind 22 calls bindHeader on each form item in list order and then requests signatures. Kind 23
 * unhides a file list.
 */
package app.ddm.layout;

import android.view.View;
import java.util.ArrayList;

import ddm.field2.BaseFormField;

/**
 * Posted steps of the designed-form engine; kind 22 binds a form's fields once they are laid out,
 * 23 shows a file list once files are added.
 */
public final class FormFieldRunnable implements Runnable {

    public final int kind;
    public final Object payload;

    public FormFieldRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int index = 0;
        switch (kind) {
            case 22:
                com.jaltetec.didgah.ddm.view.LordaRioView formView = (com.jaltetec.didgah.ddm.view.LordaRioView) this.payload;
                ArrayList arrayList2 = formView.items;
                int size2 = arrayList2.size();
                while (index < size2) {
                    ((BaseFormField) arrayList2.get(index)).bindHeader();
                    index++;
                }
                // Requested only after every header has been bound.
                formView.requestSignatures();
                return;
            case 23:
                FileListItem fileListItem = ((FileListCallback) this.payload).item;
                fileListItem.fileList.setVisibility(View.VISIBLE);
                // hasVisibleFiles makes the adapter get attached only once; later runs only make
                // the list visible again.
                if (!fileListItem.hasVisibleFiles) {
                    fileListItem.fileList.setFileAdapter(fileListItem.fileListener, fileListItem.displayedFiles);
                    fileListItem.hasVisibleFiles = true;
                }
                return;
        }
    }
}
