/*
 * Gives fragments a loading dialog that is created on first use, plus a check for required fields.
 * Exceptions from the dialog calls are printed, not thrown.
 */
package net.quabeno.biaoai.fragment;

import android.app.Fragment;
import android.widget.EditText;

import net.quabeno.biaoai.widget.LoadingDialog;

/**
 * 各页面Fragment的基类：等待框与必填字段验证（同BaseActivity）
 */
public class FormFragment extends Fragment {

	private LoadingDialog loadingDialog;

	/**
	 * 验证必填字段
	 */
	public boolean validateRequired(EditText... fields) {
		// Stops at the first blank field, so only that field shows an error; with no fields passed
		// it returns true. Text made only of whitespace counts as blank.
		boolean valid = true;
		for (EditText field : fields) {
			String value = field.getText().toString();
			if (value == null || "".equals(value.trim())) {
				field.setError(field.getHint() + "不能为空");
				valid = false;
				break;
			}
		}
		return valid;
	}

	// 显示等待
	public void showLoading() {
		try {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(getActivity());
			// Skips showing when the dialog is already up or the activity is finishing. A detached
			// fragment's null activity throws here and ends in the catch.
			if (!loadingDialog.isShowing() && !getActivity().isFinishing())
				loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 隐藏等待
	public void dismissLoading() {
		try {
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
