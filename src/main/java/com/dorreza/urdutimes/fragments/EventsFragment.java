/*
 * Shows a paged list of events in a RecyclerView and lets a signed-in user post a new event. Every
 * server call goes through RestClient.postRequest with a string tag. The tag comes back to onStart
 * and onComplete, which choose the UI change: RELOAD_NEW replaces the list with page 1, LOAD_MORE
 * appends the next page when scrolling reaches the end, event_categories opens the post dialog,
 * and add_event triggers a reload. requestLoading keeps list loading to one page request at a
 * time, and is_last_page stops scroll loading after the final page.
 */
package com.dorreza.urdutimes.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.adapters.EventCategoryAdapter;
import com.dorreza.urdutimes.adapters.EventsAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.Event;
import com.dorreza.urdutimes.models.EventCategory;
import com.dorreza.urdutimes.models.EventsCatResponse;
import com.dorreza.urdutimes.models.EventsResponse;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventsFragment extends Fragment implements RestCallBack
{
    /**
     * Bundle key under which newInstance stores the user id; onCreate reads it back.
     */
    private static final String USER_ID = "param1";

    /**
     * Request tags handed to RestClient and returned in onStart and onComplete, where they decide
     * whether a page replaces the list or is appended to it.
     */
    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String LOAD_MORE = "LOAD_MORE";

    /**
     * Static, so all instances share it: each onResume shows the title of the item given to the
     * most recent newInstance call.
     */
    private static HMenuItem menuItem;

    @Bind(R.id.recycler_view_Events) RecyclerView recyclerView;
    @Bind(R.id.progressBar_Events) ProgressBar progressBar;
    @Bind(R.id.progressBarLoadMore) ProgressBar progressBarLoadMore;

    /*list is used for data*/
    ArrayList<Event> eventArrayList = new ArrayList<>();
    EventsAdapter eventsAdapter;
    /**
     * Refreshed from the layout manager on every downward scroll and read only by the end-of-list
     * check.
     */
    int visibleItemCount , totalItemCount , pastVisibleItems;
    /**
     * Sent as a string with every page request, for refreshes and load-more alike.
     */
    private static final String limit = "20";
    /**
     * The last page appended so far; set to 1 by a refresh and incremented only when a LOAD_MORE
     * page arrives.
     */
    private int pageNumber = 1;
    /**
     * Guards against overlapping event page requests. It is set true before each page request and
     * cleared in onComplete on both success and failure of a page.
     */
    private boolean requestLoading = false;

    /**
     * Stays null when no arguments were set; onOptionsItemSelected treats null as no signed-in
     * user.
     */
    private String userId;

    //show progress dialog
    private ProgressDialog pd;
    /**
     * Taken from the latest page response in setData; while true, scrolling requests no more
     * pages.
     */
    private boolean is_last_page = false;


    public EventsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param item menu item whose title is shown in the toolbar.
     * @param param1 user id.
     * @return A new instance of fragment EventsFragment.
     */
    public static EventsFragment newInstance(HMenuItem item, String param1) {
        // Stored in the static field rather than in the arguments bundle.
        menuItem = item;
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
        }
        setHasOptionsMenu(true);

        //show progress dialog
        pd = new ProgressDialog(getContext());
        // One non-cancelable, indeterminate dialog built once and reused; onStart shows it only
        // for the categories and add_event requests.
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.event, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Hides the today action from the event menu on this screen.
        MenuItem today = menu.findItem(R.id.action_today);
        today.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        if (item.getItemId() == R.id.action_post)
        {
            // A null userId means no signed-in user. The activity starts signup with its own
            // request code, so the result goes to the activity, not to this fragment.
            if(userId != null)
            {
                requestEventCategories();
            }else {
                getActivity().startActivityForResult(new Intent(getActivity(),SignupActivity.class),
                        MainActivity.ACTION_RESULT_SIGNUP);
            }
            handled = true;
        }
        else
        {
            // Items other than posting are left to the default handling.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        // Assigns recyclerView and the two progress bars; onViewCreated and the callbacks rely on
        // them being set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Kept final so the scroll listener below can read the same manager's positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));
        // The adapter holds eventArrayList itself, so setData's additions appear after
        // notifyDataSetChanged. The cast requires this fragment to be hosted by MainActivity.
        eventsAdapter = new EventsAdapter(getActivity(),eventArrayList, (MainActivity)getActivity());
        recyclerView.setAdapter(eventsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. For example, with 5 children visible, the
                // first visible at position 15 and 20 items in total, 5 + 15 >= 20 holds and the
                // next page is requested.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!requestLoading && !is_last_page) {
                        if ( (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so that later scroll events arriving before
                            // the response do not request the same page again.
                            requestLoading = true;
                            requestEvents(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume reloads from page 1, unless a page request is still pending.
        if(!requestLoading)
        {
            requestLoading = true;
            requestEvents(true);
        }
        // Puts the shared menu item's title into MainActivity's title view.
        if(menuItem != null)
            ((MainActivity)getActivity()).textTitleMain.setText(menuItem.title);
    }

    private void requestEvents(boolean refresh)
    {
        if(refresh)
        {
            // A refresh always restarts at page 1; load-more asks for the page after pageNumber,
            // which advances when that page arrives. Both branches hit the same endpoint; only the
            // tag decides whether results replace or append the list.
            pageNumber = 1;
            RestClient.postRequest(RELOAD_NEW,getActivity(), "https://www.newsportal.example/api/v1/?action=events",
                    ApiParameter.getEventsParams(pageNumber,limit), this);
        }else {
            RestClient.postRequest(LOAD_MORE,getActivity(), "https://www.newsportal.example/api/v1/?action=events",
                    ApiParameter.getEventsParams(pageNumber + 1,limit), this);
        }

    }
    @Override
    public void onStart(String action) {

        // RELOAD_NEW swaps the list for the centre progress bar. Categories and add_event show the
        // blocking dialog. Every other tag, LOAD_MORE included, shows the bottom load-more bar.
        switch (action)
        {
            case RELOAD_NEW:
                showEventList(false);
                break;
            case "event_categories":
                try {
                    // A failure of show is only printed, and the request goes on.
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "add_event":
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default: progressBarLoadMore.setVisibility(View.VISIBLE);break;
        }
    }

    @Override
    public void onComplete(String response, String action, Exception e)
    {
        try {
            // Dismissed on every completion, including page requests for which onStart never
            // showed it.
            pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The success path needs both a body and no exception; everything else goes to the
        // server-unavailable branch below.
        if(response != null && e == null)
        {
            // Only an events page clears the paging guard; categories and add_event never set it.
            if (!action.equals("event_categories") && !action.equals("add_event"))
                requestLoading = false;

            // Unknown tags stay at -1 and match no branch.
            int actionCode = -1;
            switch (action)
            {
                case RELOAD_NEW:
                    actionCode = 0;
                    break;
                case LOAD_MORE:
                    actionCode = 1;
                    break;
                case "event_categories":
                    actionCode = 2;
                    break;
                case "add_event":
                    actionCode = 3;
                    break;
                // RestClient can report NO_INTERNET in place of the request's own tag; that tag
                // also clears requestLoading above.
                case RestClient.NO_INTERNET: actionCode = 4;break;
            }

            switch (actionCode)
            {
                case 0 :
                    // Cleared before parsing so that a refresh holds only page 1. If parsing
                    // fails, the list is shown empty.
                    eventArrayList.clear();
                    showEventList(true);
                    setData(response);
                    break;
                case 1 :
                    // Advanced before parsing, so the next load-more asks for the page after this
                    // one whatever setData finds.
                    pageNumber++;
                    setData(response);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
                case 2 :
                    try
                    {
                        // Any parse failure or missing list is caught below and only printed, so
                        // no dialog opens.
                        EventsCatResponse eventsCatResponse= new Gson().fromJson(response,EventsCatResponse.class);
                        ArrayList<EventCategory>  eventCateogryList = (ArrayList)eventsCatResponse.getEventCategories();
                        // An empty category list opens no dialog, so there is nothing to post
                        // against.
                        if(eventCateogryList.size()>0)
                            showPostAlert(eventCateogryList);
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    break;

                case 3 :
                    // A posted event reloads the list from page 1; the guard is set here because
                    // add_event never set it.
                    requestLoading = true;
                    requestEvents(true);
                    break;

                case 4 :
                    try {
                        // Restores the list and hides the bottom bar, so neither loader is left
                        // spinning.
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),getString(R.string.no_connection));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    showEventList(true);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
            }

        } else {
            // pageNumber is left unchanged on failure, so a later scroll asks for the same page
            // again.
            if (!action.equals("event_categories") && !action.equals("add_event"))
                requestLoading = false;
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),getString(R.string.server_unavailable));
            } catch (Exception ex) {

                ex.printStackTrace();
            }
            showEventList(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Parses one page, records whether it is the last, and appends its events. Parse errors are
     * only printed and the list redrawn as it stands, and no retry is made.
     */
    private void setData(String response)
    {
        try {
            EventsResponse eventsResponse = new Gson().fromJson(response, EventsResponse.class);
            // A null anywhere in this chain throws and falls into the catch, leaving is_last_page
            // unchanged.
            is_last_page = eventsResponse.getEventsPaging().getPaging().getIsLastPage();
            // Appends; for a refresh the list was already cleared in onComplete.
            eventArrayList.addAll(eventsResponse.getEventsPaging().getEvents());
            eventsAdapter.notifyDataSetChanged();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            eventsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * this method take an boolean argument to manipulate visibility of recyclerview state
     * call this method before parsing data
     * @param shouldShow boolean value if we want to Show RecyclerViewEvents
     */
    private void showEventList(boolean shouldShow)
    {
        // The centre progress bar and the list are never visible together.
        if (shouldShow)
        {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * This method is used to get eventCategories for post request
     */
    private void requestEventCategories()
    {
        Map<String,String> params = new HashMap<>();
        // Sent with an empty parameter map; the result arrives in onComplete as case 2.
        RestClient.postRequest("event_categories",getActivity(), "https://www.newsportal.example/api/v1/?action=event_categories",params, this);
    }

    /**
     * This method will show category alert data
     * @param eventCategories
     */
    protected void showPostAlert(ArrayList<EventCategory> eventCategories){
        // A full-screen dialog with no title bar holds the whole post form.
        final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_event);
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        // Built from EventCategory objects, so createEvent can cast the spinner's selected item
        // back to EventCategory.
        EventCategoryAdapter dataAdapter = new EventCategoryAdapter(getContext(),getActivity(),R.layout.item_event_spinner, eventCategories);
        dataAdapter.setDropDownViewResource(R.layout.item_event_spinner);
        spinner.setAdapter(dataAdapter);
        Button btnCreate = (Button) dialog.findViewById(R.id.btnCreate);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        TextView startDate = (TextView) dialog.findViewById(R.id.startDate);
        TextView endDate = (TextView) dialog.findViewById(R.id.endDate);

        // One listener serves all four views and dispatches on the clicked view's id.
        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (v.getId()) {
                    case R.id.startDate:
                    {
                        setDateTimeField((TextView) v);
                    }
                    break;
                    case R.id.endDate:
                    {
                        setDateTimeField((TextView) v);
                    }
                    break;

                    case R.id.btnCreate: {
                        createEvent(dialog,spinner);
                    }
                    break;
                    case R.id.btnCancel:
                    {
                        dialog.dismiss();
                    }
                    break;
                }
            }
        };


        btnCancel.setOnClickListener(dialogClickListener);
        btnCreate.setOnClickListener(dialogClickListener);

        startDate.setOnClickListener(dialogClickListener);
        endDate.setOnClickListener(dialogClickListener);

        dialog.show();


    }

    private void setDateTimeField(final TextView editText) {
        // A fixed locale keeps the text independent of the device's locale settings.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        // The picker opens on the current date.
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar expects, so a month value of 0 prints as
                // 01.
                newDate.set(year, monthOfYear, dayOfMonth);
                editText.setText(fmt.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * this method is used to call add_event api to add event againt specific category
     * @param dialog
     * @param spinner
     */
    private void createEvent(Dialog dialog,Spinner spinner)
    {
        EditText eventTitle = (EditText)dialog.findViewById(R.id.eventTitle);
        // Fields are checked in order: title, location, start, then end. The first empty one gets
        // a toast and stops the post. The text is not trimmed, so spaces alone pass.
        if(!eventTitle.getText().toString().equals(""))
        {
            String title = eventTitle.getText().toString();

            EditText eventLocation = (EditText)dialog.findViewById(R.id.eventLocation);
            if(!eventLocation.getText().toString().equals(""))
            {
                String location = eventLocation.getText().toString();

                TextView eventstart = (TextView)dialog.findViewById(R.id.startDate);
                if(!eventstart.getText().toString().equals(""))
                {
                    String startDate = eventstart.getText().toString();

                    TextView eventend = (TextView)dialog.findViewById(R.id.endDate);
                    if(!eventend.getText().toString().equals(""))
                    {
                        String endDate = eventend.getText().toString();
                        // Reads the spinner's current choice; its tid becomes the category id sent
                        // to the server.
                        EventCategory eventCateogory = (EventCategory)spinner.getSelectedItem();

                        String categoryId = eventCateogory.getTid();
                        addEvent(userId,title,location,categoryId,startDate,endDate);
                        // The dialog closes only once the request is sent; a failed check leaves
                        // it open with the values already entered.
                        dialog.dismiss();
                    }else
                    {
                        Toast.makeText(getActivity(), "End time cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                }else
                {
                    Toast.makeText(getActivity(), "Start time cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }else
            {
                Toast.makeText(getActivity(), "Location cannot be empty", Toast.LENGTH_SHORT).show();
            }
        }else
        {
            Toast.makeText(getActivity(), "Title cannot be empty", Toast.LENGTH_SHORT).show();
        }
    }

    private void addEvent(String userId,String title,String location,String categoryId,String startDate,String endDate)
    {
        // The add_event tag makes onStart show the dialog and makes a successful onComplete reload
        // the list.
        RestClient.postRequest("add_event",getActivity(), "https://www.newsportal.example/api/v1/?action=add_event",
                ApiParameter.getAddEventParams(userId,title,location,categoryId,startDate,endDate), this);
    }

}
