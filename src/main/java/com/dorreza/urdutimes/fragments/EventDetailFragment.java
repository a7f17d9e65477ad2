/*
 * Shows a single event, with its title, dates, image and a photo grid, and lets the event's author
 * upload more photos. The event arrives as JSON in the argument Bundle and is parsed in onCreate.
 * onViewCreated then fills the header, attaches the grid adapter and sends the detail request. The
 * RestCallBack methods switch between the progress bar and the grid and load the gallery into the
 * list that the adapter shares. The add-photo dialog depends on gotImage to store the picked file.
 * Save then resizes and uploads it, and a successful upload triggers a fresh detail request.
 */
package com.dorreza.urdutimes.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.GalleryActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.EventImageAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.helper.OnEventImageClickListener;
import com.dorreza.urdutimes.models.Event;
import com.dorreza.urdutimes.models.Gallery;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class EventDetailFragment extends Fragment implements RestCallBack, OnEventImageClickListener {
    /**
     * Bundle key for the event JSON; newInstance writes it and onCreate reads it back.
     */
    private static final String EVENT = "param1";
    @Bind(R.id.tv_event)
    TextView textViewTitle;
    @Bind(R.id.tv_enddate)
    TextView textViewEndDate;
    @Bind(R.id.tv_startdate)
    TextView textViewStartDate;
    @Bind(R.id.image_event)
    CircleImageView imageViewEvent;
    @Bind(R.id.recycler_view_EventDetail)
    RecyclerView recyclerViewGrid;
    @Bind(R.id.progressBarLoad)
    ProgressBar progressBarLoad;
    @Bind(R.id.addMore)
    ImageView addMore;
    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than replaced, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Gallery> galleryArrayList = new ArrayList<>();
    /**
     * Pattern used to parse the event's start and end strings; only the date part is displayed.
     */
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.UK);
    private Event event;
    private EventImageAdapter galleryAdapter;
    private Dialog dialog;
    private ImageView eventPic;
    /**
     * Set by gotImage and reset whenever the add-photo dialog opens, so Save uploads only an image
     * picked while that dialog is open.
     */
    private File fileToUpload = null;

    /**
     * Takes the event already serialized as JSON, matching the Gson parse in onCreate, so it can
     * travel in the argument Bundle.
     */
    public static EventDetailFragment newInstance(String event) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putString(EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, event stays null and onViewCreated skips all setup, leaving the
        // layout unfilled.
        if (getArguments() != null) {
            String eventSerialized = getArguments().getString(EVENT);
            event = new Gson().fromJson(eventSerialized, Event.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_detail, container, false);
        // Binding has to happen here, because onViewCreated uses the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (event != null) {
            // The add button appears only when a user is signed in and that user's uid equals the
            // author's uid; addPhotos repeats this check on tap.
            if (null != MainActivity.userMain) {
                if (event.getAuthor().getUid().equals(MainActivity.userMain.getUid())) {
                    addMore.setVisibility(View.VISIBLE);
                } else {
                    addMore.setVisibility(View.GONE);
                }
            } else {
                addMore.setVisibility(View.GONE);
            }
            textViewTitle.setText(event.getTitle());

            // Both labels are set only after both strings parse, so if either parse fails, both
            // labels keep their layout text and the error is only logged.
            try {
                Date date = fmt.parse(event.getStartDate());
                // Turns the parsed value into day/month/year with no time part.
                String startDate = DateFormat.format("dd/MM/yyyy", date).toString();

                Date enddate = fmt.parse(event.getEndDate());
                String endDate = DateFormat.format("dd/MM/yyyy", enddate).toString();

                textViewStartDate.setText(String.format("Start date: %s", startDate));
                textViewEndDate.setText(String.format("End date: %s", endDate));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = event.getImagePath();
            // Only a non-empty string matching the web URL pattern is loaded; anything else shows
            // the placeholder directly. Picasso also falls back to that placeholder if the load
            // fails.
            if (null != url && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
                Picasso.with(getContext()).load(url)
                        .error(R.drawable.no_image)
                        .into(imageViewEvent);
            } else {
                imageViewEvent.setImageResource(R.drawable.no_image);
            }

            // Sets up a three-column grid; setHasFixedSize(false) allows the grid's own size to
            // change as its contents change.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerViewGrid.setLayoutManager(layoutManager);
            recyclerViewGrid.setHasFixedSize(false);
            galleryAdapter = new EventImageAdapter(getActivity(), galleryArrayList, this);
            recyclerViewGrid.setAdapter(galleryAdapter);

            // The request is sent after the adapter is attached, so the notifyDataSetChanged in
            // setData has an adapter to notify.
            requestEventDetail(event.getNid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.screenView(getActivity(), "Event Detail Screen");
    }

    /**
     * The action string tags the request so that onComplete can tell this response apart from an
     * upload response.
     */
    private void requestEventDetail(String eventID) {
        RestClient.postRequest("event_detail",
                getActivity(),
                "http://www.app.example/api/v1/?action=event_detail",
                ApiParameter.getEventDetailParams(eventID),
                this);
    }

    /**
     * Runs for each request this fragment sends, uploads included, and hides the grid behind the
     * progress bar.
     */
    @Override
    public void onStart(String action) {
        showEventList(false);
    }

    @Override
    public void onComplete(String response, String action, Exception ex) {
        // A null response or any exception counts as server failure whatever the action. The
        // snackbar call is wrapped because getActivity() can return null after the fragment
        // detaches.
        if (null == response || ex != null) {
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                        getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showEventList(true);
        } else {
            // Reached only when there is a response and no exception; the action tag chooses the
            // handler, and unknown actions are ignored.
            switch (action) {
                case "event_detail":
                    // Clearing first makes each load replace the gallery instead of adding to it,
                    // so the reload after an upload does not duplicate images.
                    galleryArrayList.clear();
                    showEventList(true);
                    setData(response);
                    break;
                // This branch leaves the progress bar visible; the fresh detail request brings the
                // grid back when its response arrives.
                case "upload_event_images":
                    requestEventDetail(event.getNid());
                    break;
                case RestClient.NO_INTERNET:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                getString(R.string.no_connection));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    showEventList(true);
                    break;
            }
        }
    }

    private void setData(String response) {
        try {
            JsonParser jsonParser = new JsonParser();
            // Expects JSON shaped like {"response":{"gallery":[...]}}. A missing key or a wrong
            // type throws, the error is caught and logged, and the list stays as it was cleared.
            JsonObject resp = jsonParser.parse(response).getAsJsonObject().get("response").getAsJsonObject();
            // The anonymous TypeToken subclass keeps the generic List<Gallery> type, which erasure
            // would otherwise lose, so Gson builds Gallery objects.
            Type listType = new TypeToken<List<Gallery>>() {
            }.getType();
            List<Gallery> myModelList = new Gson().fromJson(resp.get("gallery").getAsJsonArray(), listType);
            galleryArrayList.addAll(myModelList);
            Log.e("galleryArrayList", "galleryArrayList.size: " + galleryArrayList.size());
            galleryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true shows the grid and hides the progress bar; passing false does the opposite.
     */
    private void showEventList(boolean shouldShow) {
        if (shouldShow) {
            progressBarLoad.setVisibility(View.GONE);
            recyclerViewGrid.setVisibility(View.VISIBLE);
        } else {
            progressBarLoad.setVisibility(View.VISIBLE);
            recyclerViewGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the whole gallery as JSON together with the tapped index, so the gallery screen can
     * open at that image and page through the others. The transition uses no enter animation and a
     * fade-out exit.
     */
    @Override
    public void onEventImageClick(Gallery gallery, int position) {
        Type listType = new TypeToken<List<Gallery>>() {
        }.getType();
        String photos = new Gson().toJson(galleryArrayList, listType);
        Intent i = new Intent(getActivity(), GalleryActivity.class);
        i.putExtra("position", position);
        i.putExtra("photos", photos);
        getActivity().startActivity(i);
        getActivity().overridePendingTransition(0, R.anim.fade_out);
    }

    @OnClick(R.id.addMore)
    public void addPhotos() {
        if (event != null) {
            if (null != MainActivity.userMain &&
                    event.getAuthor().getUid().equals(MainActivity.userMain.getUid())) {
                PhotoAlert();
            }
        }
    }

    /**
     * Builds a new dialog on each call and replaces the dialog and eventPic fields, so gotImage
     * always draws into the most recently opened dialog. Resetting fileToUpload stops an earlier
     * pick from being reused.
     */
    private void PhotoAlert() {
        fileToUpload = null;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_event_image);
        eventPic = (ImageView) dialog.findViewById(R.id.eventPic);
        TextView addphotoTextView = (TextView) dialog.findViewById(R.id.addphoto);
        addphotoTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                // set title
                alertDialogBuilder.setTitle("");
                alertDialogBuilder
                        .setMessage("Picture")
                        .setCancelable(false)
                        .setPositiveButton("Take Photo", new DialogInterface.OnClickListener() {
                            // Casts the host to MainActivity. The boolean selects camera (true) or
                            // gallery (false), and the second argument is passed through
                            // unchanged.
                            public void onClick(DialogInterface dialog, int id) {
                                ((MainActivity) getActivity()).checkPermissions(true, 2);
                            }
                        })
                        .setNeutralButton("Gallery", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((MainActivity) getActivity()).checkPermissions(false, 2);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });

        // Declared final so the Save listener can read them when it is tapped.
        final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.checkbox);
        final EditText etCaption = (EditText) dialog.findViewById(R.id.caption);
        Button save = (Button) dialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a picked image, the dialog stays open and shows a toast.
                if (fileToUpload != null) {
                    String checked;
                    // The checkbox becomes the "1" or "0" string sent as cover_photo.
                    if (checkbox.isChecked()) {
                        checked = "1";
                    } else {
                        checked = "0";
                    }
                    uploadPhoto(fileToUpload, checked, etCaption.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please select a photo", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the image as a multipart form whose result reaches onComplete under
     * "upload_event_images"; a null file does nothing.
     */
    public void uploadPhoto(File imageFile, String checked, String caption) {
        if (imageFile != null) {
            Log.e("imageFile", "imageFile path: " + imageFile.getAbsolutePath());
            Log.e("imageFile", "imageFile " + imageFile.length());
            try {
                // The server receives a 400 by 400 pixel square copy rather than the picked file.
                File resizedBitmap = getResizedBitmap(imageFile, 400);

                MultipartEntity entity = new MultipartEntity();
                FileBody fileBody = new FileBody(resizedBitmap);
                entity.addPart("image", fileBody);
                // Reads the signed-in user's uid; addPhotos required that user before the dialog
                // could open.
                entity.addPart("uid", new StringBody(MainActivity.userMain.getUid(), ContentType.TEXT_PLAIN));
                entity.addPart("event_id", new StringBody(event.getNid(), ContentType.TEXT_PLAIN));
                entity.addPart("caption", new StringBody(caption, ContentType.TEXT_PLAIN));
                entity.addPart("cover_photo", new StringBody(checked, ContentType.TEXT_PLAIN));

                // An IOException from resizing is caught and logged here, and in that case no
                // request is sent and no callback follows.
                RestClient.postFileRequest("upload_event_images",
                        getContext(),
                        "http://www.app.example/api/v1/?action=upload_event_images",
                        entity,
                        this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the file for Save and shows it in the open dialog's preview, which exists only once
     * PhotoAlert has run.
     */
    public void gotImage(File imageFile) {
        fileToUpload = imageFile;
        Picasso.with(getActivity()).load(imageFile).into(eventPic);
    }

    /**
     * Crops the largest centred square, then scales it. Example: a 1200x800 image is wide, so x =
     * 600 - 400 = 200, and the 800x800 square starting at (200, 0) becomes 400x400. A 800x1200
     * image is cropped from (0, 200) instead.
     */
    public File getResizedBitmap(File file, int maxSize) throws IOException {
        Bitmap srcBmp = BitmapFactory.decodeFile(file.getPath());
        Bitmap dstBmp;
        // crop the centre square before scaling
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {
            dstBmp = Bitmap.createBitmap(srcBmp,
                    srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2,
                    0,
                    srcBmp.getHeight(),
                    srcBmp.getHeight()
            );
        } else {
            dstBmp = Bitmap.createBitmap(srcBmp,
                    0,
                    srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2,
                    srcBmp.getWidth(),
                    srcBmp.getWidth()
            );
        }

        // Writes into the app cache directory under the source file's name, so a later image with
        // the same name overwrites this copy.
        File f = new File(getActivity().getCacheDir(), file.getName());
        f.createNewFile();

        // Scaling both sides to maxSize keeps the proportions only because the crop is already
        // square; the result is encoded as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createScaledBitmap(dstBmp, maxSize, maxSize, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        byte[] bitmapdata = bos.toByteArray();
        // try-with-resources closes the stream even if the write fails, and any IOException passes
        // up to uploadPhoto.
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(bitmapdata);
            fos.flush();
        }
        return f;
    }
}
