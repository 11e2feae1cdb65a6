package editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;

/**
 * Editor of a smart file (argument key_draft_id) in a CKEditor web view. What it loads and how it
 * saves is run from outside (DispatchTask, EditorWebViewClient); the result goes back under
 * request_key_ck_editor_fragment.
 */
public class CkEditorFragment extends Fragment {
    /**
     * Null until onCreateView runs. Each new view replaces it with a new web view.
     */
    public Binding binding;

    /**
     * The fragment's views.
     */
    public static final class Binding {
        public final CKEditorWebView webView;

        public Binding(CKEditorWebView webView) {
            this.webView = webView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view is built in code rather than inflated, and it is the fragment's whole view.
        binding = new Binding(new CKEditorWebView(requireContext()));
        return binding.webView;
    }
}
