/*
 * Shows the stored email addresses from both scan tables in a list. On each resume it restores the
 * group checkbox from shared preferences and runs BindPage. BindPage is an AsyncTask that shows a
 * progress dialog, loads the merged list through DatabaseHandler off the UI thread and binds a
 * MyAdapter over lstEmails. The adapter reads lstEmails and chkShowInGroup each time it draws a
 * row, so site names show only while the box is checked. Ticking the box saves the choice and
 * reloads the page; tapping a row flips that position in the adapter's check-state map.
 */
package solsato.astalavist4.com.solsato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public class DisplayActivity extends Activity implements AdapterView.OnItemClickListener {
    Context context;
    /**
     * getView reads this on every row, so onResume must find it before any row is drawn.
     */
    CheckBox chkShowInGroup;
    MyAdapter ma;
    /**
     * Shared by the loader and the adapter; it is replaced only on the UI thread.
     */
    List<EmailEntity> lstEmails = new ArrayList<EmailEntity>();
    /**
     * Dialog of the most recent BindPage run; the next run dismisses it before making its own.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        context = this;

    }


    /**
     * Loading here rather than in onCreate refreshes the list each time the screen returns to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        try
        {
            chkShowInGroup = findViewById(R.id.chkShowInGroup);
            chkShowInGroup.setChecked(GetIsChecked());
            BindPage();
        }
        catch(Exception ex)
        {
            MyLog.HandleException(getApplicationContext(),ex);
        }

        // Pads the root layout by the system-bar and cutout insets so content is not drawn beneath
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.relDisplayActivity), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });
    }



    public void ButtonExportClicked(View v) {

        CommonCode.ExportEmailsCSV(context);
    }

    public void BindPage()
    {

        new AsyncTask<Void, Void, Integer>()
        {

            @Override
            protected void onPreExecute()
            {
                // A load still running from an earlier resume hands its dialog over to this one.
                if (pd != null) pd.dismiss();
                pd = new ProgressDialog(context);
                pd.setTitle("Please Wait");
                pd.setMessage("Please wait. Showing emails");
                pd.setCancelable(false);
                pd.setIndeterminate(false);
                // Cancel only closes the dialog and shows a toast. The background load keeps
                // running and still binds the list when it finishes.
                pd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        MyToast.ShowCenteredBottomShort(context,"Cancelled by User");
                        dialog.dismiss();
                    }
                });
                pd.show();
            }

            @Override
            protected Integer doInBackground(Void... params)
            {

                try {
                    // Runs the database read on the worker thread; only the list swap is posted
                    // back to the UI thread.
                    getAllEmails(getContentResolver());
                    refreshList();
                } catch (Exception ex)
                {
                    MyLog.HandleException(context, ex);
                }


                // The returned value is not read by onPostExecute.
                return -1;
            }

            // Binds a fresh adapter on the UI thread once loading ends; onPostExecute binds
            // another one right after.
            void refreshList() {
                DisplayActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        ListView lvEmailList = findViewById(R.id.lvEmailList);
                        // A new adapter starts with empty check states, so row checks are cleared
                        // on every reload.
                        ma = new MyAdapter();
                        lvEmailList.setAdapter(ma);
                        lvEmailList.setOnItemClickListener(DisplayActivity.this);
                        lvEmailList.setItemsCanFocus(false);
                        lvEmailList.setTextFilterEnabled(true);

                        ma.notifyDataSetChanged();
                        lvEmailList.invalidateViews();
                    }
                });
            }


            @Override
            protected void onPostExecute(Integer result)
            {
                if(pd!=null)
                {
                    pd.dismiss();
                }


                    ListView lvEmailList = findViewById(R.id.lvEmailList);
                    ma = new MyAdapter();
                    lvEmailList.setAdapter(ma);
                    lvEmailList.setOnItemClickListener(DisplayActivity.this);
                    lvEmailList.setItemsCanFocus(false);
                    lvEmailList.setTextFilterEnabled(true);

                    TextView txtCount = findViewById(R.id.txtCount);
                    txtCount.setVisibility(View.VISIBLE);
                    // The runnable from getAllEmails is posted to the main thread before this
                    // callback, so the count reflects the newly loaded list.
                    txtCount.setText("Count : " + lstEmails.size());


            }
        }.execute((Void[]) null);

    }



    public void getAllEmails(ContentResolver cr) {

                DatabaseHandler db = new DatabaseHandler(context);
                // The bound adapter reads lstEmails, so the new list replaces it on the UI thread.
                final List<EmailEntity> emails = db.GetOverAllEmailsFromDBEnc(context);
                runOnUiThread(() -> { lstEmails = emails; if (ma != null) ma.notifyDataSetChanged(); });

    }

    /**
     * Runs after setContentView, so the list is given emptyPending as its empty view, which shows
     * whenever the adapter has no rows.
     */
    @Override
    public void onContentChanged() {

        super.onContentChanged();

        View empty = findViewById(R.id.emptyPending);
        ListView list = findViewById(R.id.lvEmailList);
        list.setEmptyView(empty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Flips the stored check state for this position, which also tells the list to redraw.
        ma.toggle(position);

    }

    /**
     * Saves the new box state before reloading, so getView and later resumes see the same setting.
     */
    public void onShowInGroupsChecked(View view)
    {
        try
        {
            boolean checked  = ((CheckBox) view).isChecked();
            this.SetIsChecked(checked);
            this.BindPage();
        }
        catch(Exception ex)
        {
            MyLog.HandleException(getApplicationContext(),ex);
        }

    }

    public boolean GetIsChecked()
    {
        return MySharedPreference.GetStatus(context,MySharedPreference.ListPageIsGroupChecked);
    }
    public void SetIsChecked(boolean chk)
    {
        MySharedPreference.SetStatus(context,MySharedPreference.ListPageIsGroupChecked,chk);
    }

    /**
     * Adapter over the activity's lstEmails. Check states are kept per list position, not per
     * email id, so they do not follow an entry if the list changes.
     */
    class MyAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
    {

        private SparseBooleanArray mCheckStates;

        LayoutInflater mInflater;

        MyAdapter()
        {

            // The size is only an initial capacity; the array starts empty, and unknown positions
            // read as false.
            mCheckStates = new SparseBooleanArray(lstEmails.size());
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return lstEmails.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the EmailEntity at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        public boolean isChecked(int position)
        {
            return mCheckStates.get(position, false);
        }

        public void setChecked(int position, boolean isChecked)
        {
            mCheckStates.put(position, isChecked);
            notifyDataSetChanged();
        }

        public void toggle(int position)
        {
            setChecked(position, !isChecked(position));

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            mCheckStates.put((Integer) buttonView.getTag(), isChecked);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View vi = convertView;
            if (vi == null)
            {
                // A view is inflated only when no recycled one is passed in. Every visibility is
                // reset below because a recycled row may still carry an earlier row's settings.
                vi = mInflater.inflate(R.layout.row, null);

            }

            TextView txtEmailAddress = vi.findViewById(R.id.contact_name);
            TextView txtSiteName = vi.findViewById(R.id.phone_number);
            TextView txtPhoneNumberNew = vi.findViewById(R.id.phone_number_new);
            CheckBox checkbox = vi.findViewById(R.id.checkBox_id);

            txtSiteName.setVisibility(View.GONE);
            txtPhoneNumberNew.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);
            txtEmailAddress.setText(lstEmails.get(position).getEmailAddress());

            // The site name line appears only in group mode, and it is read from the checkbox on
            // each draw.
            if(chkShowInGroup.isChecked()) {
                txtSiteName.setVisibility(View.VISIBLE);
                txtSiteName.setText(lstEmails.get(position).getSiteName());
            }



            return vi;

        }

    }

}
