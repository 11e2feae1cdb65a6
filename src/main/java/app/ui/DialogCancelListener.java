/*
 * Dialog cancel listener base that leaves subclasses to supply an Activity through getActivity.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public abstract class DialogCancelListener implements DialogInterface.OnCancelListener {
	public abstract Activity getActivity();
}
