/*
 * Lists StripTwo questions with their title, reply state, department and date, and opens
 * DetailsActivity for the question's id when a row is tapped. A question with a non-null password
 * first shows a dialog where the user types the password. The dialog and its input view are fields
 * shared across all rows and rebuilt by key_Dialog on each protected tap, so the fields always
 * hold the dialog of the latest tap.
 */
package talratix.com.fushantv.ui.livelihood.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.StripTwo;
import talratix.com.fushantv.ui.livelihood.activities.DetailsActivity;
import talratix.com.fushantv.ui.livelihood.viewholder.StripTwoViewHolder;
import talratix.com.fushantv.utils.FormatUtil;
import talratix.com.fushantv.widgets.PasswordInputView;

public class QuestionAdapter extends BaseAdapter<StripTwo> {
    /**
     * Input field of the most recently built password dialog, read by that dialog's confirm and
     * cancel buttons.
     */
    private PasswordInputView passwordInputView;
    /**
     * Set by key_Dialog, so it stays null until a protected item is tapped.
     */
    private Dialog dialog;

    public QuestionAdapter(Context mContext, RecyclerView mRecyclerView) {
        super(mContext, mRecyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.liveques_item, parent, false);
        return new StripTwoViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StripTwoViewHolder viewHolder = (StripTwoViewHolder) holder;
        final StripTwo stripTwo = getItem(position);
        viewHolder.titleTextView.setText(stripTwo.getTitle());
        // Only a reply value of exactly 1 counts as answered and is shown in green; every other
        // value, such as 0 or 2, is shown as not answered in red.
        if (stripTwo.getReply() == 1){
            viewHolder.stateTextView.setText(R.string.reply);
            viewHolder.stateTextView.setTextColor(getContext().getResources().getColor(R.color.green));
        }else {
            viewHolder.stateTextView.setText(R.string.reply_no);
            viewHolder.stateTextView.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        viewHolder.departmentTextView.setText(stripTwo.getDepartment());
        // The publish time is formatted with FormatUtil.timeFormat in mode 3, the same mode
        // FocusAdapter uses.
        viewHolder.timeTextView.setText(FormatUtil.timeFormat(stripTwo.getPubtime(),3));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null password, even an empty string, sends the tap through the password
                // dialog.
                if (stripTwo.getPwd() != null) {
                    key_Dialog(stripTwo.getPwd(), stripTwo.getId());
                    // key_Dialog has to run first because it assigns the dialog field that show()
                    // uses here.
                    dialog.show();
                } else {
                    // Unprotected questions go straight to the detail screen, and only the id is
                    // passed under the "id" key.
                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", stripTwo.getId());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new Dialog from key_layout on each call and replaces the previous field values. The
     * button listeners capture the pwd and id of this call, so a confirm always checks against the
     * question that was tapped.
     */
    private void key_Dialog(final String pwd, final int id) {
        View keyview = LayoutInflater.from(getContext()).inflate(R.layout.key_layout, null);
        dialog = new Dialog(getContext(), R.style.PasswordDialogStyle);
        dialog.setContentView(keyview);
        passwordInputView = (PasswordInputView) keyview.findViewById(R.id.again_paypswd_pet);
        TextView positive = (TextView) keyview.findViewById(R.id.positiveButton);
        TextView negative = (TextView) keyview.findViewById(R.id.negativeButton);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the typed text against pwd with an exact, case-sensitive equals. On a
                // match the detail screen opens with the id, and on a mismatch a toast appears;
                // the dialog closes in both cases.
                if (passwordInputView.getText().toString().equals(pwd)) {
                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    dialog.dismiss();
                } else {
                    TopNewsApplication.showToast("追问密码不正确");
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the typed digits before closing the dialog.
                passwordInputView.getText().clear();
                dialog.dismiss();
            }
        });
    }
}
