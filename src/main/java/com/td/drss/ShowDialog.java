/*
 * Shows at most one tracked progress dialog, plus one-button alerts, over the given activity. Both
 * are skipped when canShow is false or the activity is finishing.
 */
package com.td.drss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ShowDialog {
	private static final String TAG = ShowDialog.class.getSimpleName();

	public static final int PROMPT_FINISH = 1;

	public boolean canShow = true;
	Activity activity;
	String className;
	ProgressDialog progressDialog;

	public ShowDialog(Activity activity, String className) {
		this.activity = activity;
		this.className = className;
	}

	public void showProgressDialog(String title, String message, boolean cancelable) {
		if (!canShow || activity.isFinishing()) return;
		// Dismisses the previous dialog first; otherwise it would stay on screen with no reference
		// left to close it.
		closeProgressDialog();
		progressDialog = ProgressDialog.show(activity, title, message, true, cancelable);
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		progressDialog = null;
	}

	// action PROMPT_FINISH: the button also finishes the activity
	public void showPrompt_oneButton(String message, String button, final int action) {
		// Logged before the checks, so suppressed prompts still reach the log.
		Common.writeConsole(TAG, className + ": " + message);
		if (!canShow || activity.isFinishing()) return;
		// The alert is not cancelable, so only the button closes it.
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (action == PROMPT_FINISH) activity.finish();
					}
				}).show();
	}
}
