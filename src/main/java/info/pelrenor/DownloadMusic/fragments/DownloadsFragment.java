/*
 * Runs a paged song search, lists the results with a leading search-link row and native ad slots,
 * and downloads a chosen song to external storage while showing its progress. The search button
 * normalizes the query, clears the result cache and starts AsyncSearch, whose result is appended
 * to searchResult and shown through setResultList. The paging buttons either slice that cache with
 * getResultsFromNtoM or fetch a further page. Clicking a song opens a preview dialog whose
 * download button starts AsyncDownload. The shared flags downloadInProgress and isCanceledDownload
 * coordinate the UI with that task. The retained fragment keeps these fields across activity
 * recreation, and onActivityCreated rebinds the views and restores the visible state from them.
 */
package info.pelrenor.DownloadMusic.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.hugomatilla.audioplayerview.AudioPlayerView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import info.pelrenor.DownloadMusic.R;
import info.pelrenor.DownloadMusic.activities.FragmentTabsActivity;
import info.pelrenor.DownloadMusic.applicationutil.ArtistSongs;
import info.pelrenor.DownloadMusic.applicationutil.JamendoApiArtistSongs;
import info.pelrenor.DownloadMusic.applicationutil.JamendoApiMusicSearcher;
import info.pelrenor.DownloadMusic.applicationutil.MusicSearcher;
import info.pelrenor.DownloadMusic.model.SongAd;
import info.pelrenor.DownloadMusic.model.tagsearch.TagMain;
import info.pelrenor.DownloadMusic.utilities.ToastUtils;
import info.pelrenor.DownloadMusic.utilities.Utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class DownloadsFragment extends Fragment {
    /**
     * Label text shown in the percentage view when a new download starts, before any progress is
     * published.
     */
    private static final String ZERO_PERCENT = "0%";
    private static final String JAMENDO_COMMERCIAL_URL = "https://licensing.jamendo.com/track/%1$s/?utm_source=ExampleApp&utm_medium=API&utm_term=Licensing%20Button&utm_campaign=ExampleApp";
	private static DownloadsFragment instance;
	private ListView resultsListView;
    private ProgressBar downloadProgressBar;
    private ProgressBar resultLoadingProgressBar;
    private ImageView cancelDownload;
	private Utilities utils = new Utilities();
    private AudioPlayerView dialogPlayer;
    /**
     * Position of the last list row for which a native ad was requested or taken from adMap; -1
     * means none yet. getView compares it with the row's position to decide whether a new ad load
     * is needed.
     */
    private int lastshow = -1;
    private Activity activity;
	private EditText searchField;
	/**
	 * Both running tasks are kept so that onDestroy can cancel them.
	 */
	private AsyncTask<TagMain, Integer, String> asyncDownload;
	private AsyncTask<Void, Integer, ArrayList<TagMain>> asyncSearch;
	private Button searchButton;
	private AlertDialog downloadDialog;
	/**
	 * Static, so it outlives view recreation; it is passed back into ToastUtils.showToast and
	 * replaced by what that call returns.
	 */
	private static Toast toast;
	/**
	 * Set by AsyncDownload.doInBackground and cleared in onPostExecute for every result except the
	 * "in progress" message, so only one download runs at a time. onActivityCreated reads it to
	 * show the progress views again after recreation.
	 */
	private boolean downloadInProgress;
	/**
	 * Set by the cancel icon and polled by the download read loop; reset only in onPreExecute when
	 * no download is running.
	 */
	private boolean isCanceledDownload;
    /**
     * Built in onActivityCreated from the external storage root plus DOWNLOAD_FOLDER and read by
     * AsyncDownload on its background thread.
     */
    private static String savedFilesDirectory;
    private Button nextPageButton;
    private Button previousPageButton;
	private TextView currentProgressPercentageTv;
    /**
     * Zero-based page; page k covers cache indices k*pageSize up to, but not including,
     * (k+1)*pageSize.
     */
    private int pageNumber;
    private TextView songSizeTv;
    private boolean searchInProgress;
    /**
     * Normalized query text, null until the first view creation; the search button searches again
     * only when the new normalized text differs from it.
     */
    private String searchText;
    /**
     * Cache of all fetched pages, appended in arrival order; the paging buttons slice it by page.
     */
    private ArrayList<TagMain> searchResult = new ArrayList<TagMain>();
    private LinearLayout progressLayout;
    /**
     * Format string that takes the query as its only argument; setResultList builds the
     * search-link row's address from it.
     */
    private static String TONESHUB_URL = null;
    private static String LINK_HTML_ELEMENT = null;
    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Supplies the page size, the search results and the exception type checked after each search.
     */
    private MusicSearcher searcher = new JamendoApiMusicSearcher();
    private ArtistSongs artistSongs = new JamendoApiArtistSongs();
    private LinearLayout llGetRingTone;
    private Ad lastAd= null;
    static {
    	TONESHUB_URL = "http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID&artist=%1$s";
        LINK_HTML_ELEMENT = "<a href=\"%1$s\">%2$s</a>";}

    /**
     * Native ads keyed by list position; each new adapter replaces the map, so cached ads belong
     * only to the list currently shown.
     */
    private Map<Integer, NativeAd> adMap;

    /**
     * Has both a leading and a trailing separator so it can be appended directly to the storage
     * root path.
     */
    public static final String DOWNLOAD_FOLDER = "/Download free music/";
    public static final String ADVERTISEMENT_FLAG = "Ad ";

	/**
	 * Returns the stored instance when one is set; while instance is null, each call creates a new
	 * fragment.
	 */
	public static DownloadsFragment getInstance(){
		return instance == null ? new DownloadsFragment() : instance;
	}
	private int resultItemImageWidth;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment object and its fields (query, page, cache, flags, running tasks) survive
		// activity recreation; only the views are rebuilt, in onActivityCreated.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.downloads_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every later UI call, including those from task callbacks, goes through this stored
		// activity reference.
		setFragmentActivity(getActivity());
		
		// For example, a storage root of /storage/emulated/0 gives "/storage/emulated/0/Download
		// free music/".
		savedFilesDirectory = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(DOWNLOAD_FOLDER).toString();
		// The search controls and the download progress views live in the activity's layout; only
		// the result list is looked up in the fragment's own view.
		searchButton = (Button) getFragmentActivity().findViewById(R.id.searchButton);
		searchField = (EditText) getFragmentActivity().findViewById(R.id.searchField);
		resultsListView = (ListView) getView().findViewById(R.id.resultsListView);
		downloadProgressBar = (ProgressBar) getFragmentActivity().findViewById(R.id.downloadProgressBar);
		resultLoadingProgressBar = (ProgressBar) getFragmentActivity().findViewById(R.id.resultLoadingProgressBar);
		progressLayout = (LinearLayout) getFragmentActivity().findViewById(R.id.progressLayout);
		cancelDownload = (ImageView) getFragmentActivity().findViewById(R.id.cancelDownload);
		currentProgressPercentageTv = (TextView) getFragmentActivity().findViewById(R.id.currentProgressPercentageTv);
		songSizeTv = (TextView) getFragmentActivity().findViewById(R.id.songSizeTv);
		// The footer carries the paging buttons and is inflated without a parent, because it is
		// attached to the list below.
		LinearLayout resultListFooter =  (LinearLayout) getFragmentActivity().getLayoutInflater().inflate(R.layout.result_list_footer, null);
		nextPageButton = (Button) resultListFooter.findViewById(R.id.nextPageButton);
		previousPageButton = (Button)  resultListFooter.findViewById(R.id.previousPageButton);
        llGetRingTone = (LinearLayout) getActivity().findViewById(R.id.llGetRigntone);
		
		// Lets the template read and write plain string bodies.
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                try {
                    // Any failure while showing the interstitial, including a missing activity
                    // instance, is printed and ignored so that the search still runs.
                    if (FragmentTabsActivity.getInstance().interstitialAd.isAdLoaded()) {
                        FragmentTabsActivity.getInstance().interstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pageNumber = 0;
			    // Collapses runs of spaces and turns each run of non-word characters into "+"; for
			    // example "  Daft   Punk!  " becomes "Daft+Punk+".
			    String newSearchText = searchField.getText().toString().trim().replaceAll(" +", " ").replaceAll("\\W+","+");
			    // Only a changed query clears the cache and searches. An unchanged query leaves
			    // the current list as it is and just hides the keyboard.
			    if(!newSearchText.equals(searchText)){
			        searchText=newSearchText;
			        searchResult = new ArrayList<TagMain>();
			        searchForSongs(searchText,pageNumber);
			    }
			    hideKeyboard();
            }
        });

        llGetRingTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the page in whatever app handles the intent; if none is installed, the
                    // exception is caught and nothing else happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }


        });
		
		// The footer is added before setAdapter is first called, which older platform releases
		// require for footer views.
		resultsListView.addFooterView(resultListFooter);
		nextPageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the cache already extends past the start of the new page, that page is sliced
				// from it; otherwise it is fetched. For example, with a page size of 10 and 20
				// cached items, going from page 0 to 1 shows items 10 to 19, and going from 1 to 2
				// fetches page 2.
				pageNumber++;
				 if(searchResult.size() > pageNumber*searcher.getPageSize()){
			        	setResultList(getResultsFromNtoM(pageNumber*searcher.getPageSize(),(pageNumber+1)*searcher.getPageSize()));
			        }else{
			        	searchForSongs(searchText,pageNumber);
			        }
			}
		});
		previousPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going below page 0 clamps the page back to 0 and disables the button, without
				// changing the list.
				pageNumber--;
				if (pageNumber >= 0) {
					setResultList(getResultsFromNtoM(pageNumber
							* searcher.getPageSize(), (pageNumber + 1)
							* searcher.getPageSize()));
				} else {
					pageNumber = 0;
					previousPageButton.setEnabled(false);
				}
			}
		});

		cancelDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only raises the flag; the download loop checks it after each read and stops
				// there.
				isCanceledDownload = true;
			}
		});

        // After a recreation, the retained cache is shown again at the retained page.
        if (!searchResult.isEmpty()) {
            setResultList(getResultsFromNtoM(pageNumber * searcher.getPageSize(),
                    (pageNumber + 1) * searcher.getPageSize()));
        }

        if (searchInProgress) {
			resultLoadingProgressBar.setVisibility(View.VISIBLE);
		}
		
		if(downloadInProgress){
			progressLayout.setVisibility(View.VISIBLE);
			downloadProgressBar.setVisibility(View.VISIBLE);
		}

        // The first time the view is made, the search opens on "music"; a recreation keeps the
        // retained query, page and cache.
        if (searchText == null) {
            searchText = "music";
            searchResult = new ArrayList<TagMain>();
            searchForSongs(searchText, pageNumber);
        }
        hideKeyboard();

	}


    private void playSong(String streamUrl, String name){
    }

    @Override
	public void onResume() {
		super.onResume();
		searchField.requestFocus();
		// The keyboard is requested after 100 ms, once the view can take input. The activity check
		// covers the fragment being detached by then.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(getActivity()!=null){
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		},100);

	}
	
	@Override
	public void onPause() {
		try {
			// Dismissing fires the dialog's dismiss listener, which destroys the preview player;
			// clearing the field lets later code see that no dialog is open.
			if (downloadDialog != null && downloadDialog.isShowing()) {
				downloadDialog.dismiss();
				downloadDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// cancel(true) also interrupts the background thread of a running task.
		if(asyncSearch != null){
			asyncSearch.cancel(true);
		}
		if(asyncDownload != null){
			asyncDownload.cancel(true);
		}
		super.onDestroy();
	}

	private void setResultList(ArrayList<TagMain> result) {
		// Mutates the list it is given by inserting a search-link row at index 0, so callers pass
		// a page list (a fresh slice or a search result already copied into the cache) and never
		// the cache itself.
		SongAd ad = new SongAd();
		ad.setUserName(searchText);
		// The query is already normalized, so this replacement normally leaves it unchanged; it
		// becomes the single argument of the format string.
		ad.setUrl(String.format(TONESHUB_URL,searchText.replaceAll("\\W+", "+")));
		result.add(0, ad);
		ArrayAdapterWithImageAndText arrayAdapterWithImageAndText = new ArrayAdapterWithImageAndText(
				getFragmentActivity().getApplicationContext(),
				R.layout.list_item, result);
		arrayAdapterWithImageAndText
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// Positions count the search-link row, so position 0 is that row and songs
						// start at position 1.
						final TagMain selectedSong = result.get(position);
						// The link row opens its address in a browser, with a toast if no app can
						// handle it; song rows open the preview dialog instead.
						if(selectedSong instanceof  SongAd){
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((SongAd)selectedSong).getUrl()));
								startActivity(intent);
							} catch (ActivityNotFoundException anfe) {
								toast = ToastUtils.showToast(toast, getText(R.string.err_no_browser).toString(), getFragmentActivity().getApplicationContext(), Toast.LENGTH_LONG);
							}
						}else {
							AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
							LayoutInflater inflater = getActivity().getLayoutInflater();
							View layoutView = inflater.inflate(R.layout.download_popup_layout, null);
							TextView artist = (TextView) layoutView.findViewById(R.id.download_popup_artist);
							artist.setText(selectedSong.getUserName());
							TextView title = (TextView) layoutView.findViewById(R.id.download_popup_title);
							title.setText(selectedSong.getUploadName());
							try {
                                 dialogPlayer = (AudioPlayerView) layoutView.findViewById(R.id.dialogPlayer);
                                // The preview plays the first file's download address; any failure
                                // is printed and the dialog is still built and shown.
                                dialogPlayer.withUrl(selectedSong.getFiles().get(0).getDownloadUrl());
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							TextView jamendoLinkView = (TextView)layoutView.findViewById(R.id.download_popup_jamendo_link);
							jamendoLinkView.setMovementMethod(LinkMovementMethod.getInstance());
							jamendoLinkView.setText(Html.fromHtml(getString(R.string.jamendo_link_text)));

							TextView jamendoCommercialLinkView = (TextView)layoutView.findViewById(R.id.download_popup_jamendo_commercial_link);
							// Both link views stay hidden, so their click handling only matters if
							// they are made visible.
							jamendoLinkView.setVisibility(View.GONE);
                            jamendoCommercialLinkView.setVisibility(View.GONE);

							jamendoLinkView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									downloadDialog.dismiss();
								}
							});
							alertBuilder.setView(layoutView);
							// The download button closes the dialog, may show an interstitial,
							// then starts AsyncDownload for the selected song and keeps the task
							// so that onDestroy can cancel it.
							alertBuilder.setPositiveButton(R.string.tab1, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
                                    try {
                                        if (FragmentTabsActivity.getInstance().interstitialAd2.isAdLoaded()) {
                                            FragmentTabsActivity.getInstance().interstitialAd2.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
									asyncDownload = new AsyncDownload().execute(selectedSong);
								}
							});

							layoutView.findViewById(R.id.ringtone).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri
												.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
										startActivity(intent);
									} catch (ActivityNotFoundException anfe) {
										toast = ToastUtils.showToast(
												toast,
												getText(R.string.err_no_browser).toString(),
												getFragmentActivity().getApplicationContext(),
												Toast.LENGTH_LONG);
									}
								}
							});

							alertBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
                                    try {
                                        if (FragmentTabsActivity.getInstance().interstitialAd.isAdLoaded()) {
                                            FragmentTabsActivity.getInstance().interstitialAd.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
								}
							});
							// Stored in the field so that onPause can dismiss it and the link
							// view's handler can close it.
							downloadDialog = alertBuilder.create();
							// Both cancel and dismiss destroy dialogPlayer, which always holds the
							// player of the most recently built dialog, so playback stops however
							// the dialog closes.
							downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
                                    if(dialogPlayer!=null) {
                                        dialogPlayer.destroy();
                                    }
							 	}
							});
                            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if(dialogPlayer!=null) {
                                        dialogPlayer.destroy();
                                    }
                                }
                            });
							downloadDialog.show();
						}
					}
				});
		resultsListView.setAdapter(arrayAdapterWithImageAndText);
		// A full page holds pageSize songs; the Next button's check below relies on the row added
		// at index 0.
		previousPageButton.setEnabled(pageNumber > 0);
		// A full page, with the search-link row, holds one row more than the page size.
		nextPageButton.setEnabled(result.size() > searcher.getPageSize());
	}

	public void setFragmentActivity(Activity activity){
		this.activity = activity;
	}
	
	public Activity getFragmentActivity(){
		return activity;
	}

	/** 
	 *  hide the keyboard
	 */
	public void hideKeyboard() {
		// Uses the search field's window token, so it needs searchField bound and an attached
		// activity.
		final InputMethodManager imm = (InputMethodManager) getFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}
	
	/**
	 *  search for songs
	 */
	private void searchForSongs(String searchTekst, int pageNum) {

		// An empty query only shows a toast. Otherwise the search button stops responding to
		// clicks until AsyncSearch.onPostExecute makes it clickable again.
		if ("".equals(searchTekst)) {
			toast=ToastUtils.showToast(toast, getText(R.string.err_no_input).toString(), getFragmentActivity().getApplicationContext(),Toast.LENGTH_LONG);
		} else {
			searchButton.setClickable(false);
			// Each search creates a new task, and the field keeps only the latest one for
			// cancellation.
			asyncSearch = new AsyncSearch(searchTekst,pageNum).execute();
		}
	}

	
	/**
	 * AsyncTask for search
	 */
	private class AsyncSearch extends AsyncTask<Void, Integer, ArrayList<TagMain>> {
		/**
		 * The query and page of this request, kept separately from the fragment's fields, which
		 * may change while the task runs.
		 */
		private String searchText;
		private int pageNum;
		public AsyncSearch(String searchTekst, int pageNumber) {
			this.searchText = searchTekst;
			this.pageNum = pageNumber;
		}

		@Override
        protected void onPreExecute() {
			// The flag lets a view recreated during the search show the loading spinner again.
			searchInProgress = true;
			resultsListView.setVisibility(View.GONE);
			resultLoadingProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
		
		@Override
		protected ArrayList<TagMain> doInBackground(Void... params) {
			// Runs on the background thread; a null result is ignored in onPostExecute.
			return searcher.searchForSongs(searchText,pageNum);
		}

		@Override
		protected void onPostExecute(ArrayList<TagMain> result) {
			searchInProgress = false;
			resultsListView.setVisibility(View.VISIBLE);
			resultLoadingProgressBar.setVisibility(View.GONE);
			searchButton.setClickable(true);
			// A toast is shown whenever the searcher reports an exception type, whether or not a
			// result also arrived.
			if(searcher.getExceptionType() != null){
				String toastMessage = "";
				toast = ToastUtils.showToast(toast, toastMessage, getFragmentActivity().getApplicationContext(), Toast.LENGTH_LONG);
			}
			// The page is appended to the cache before setResultList adds its link row to the same
			// list object, so the cache holds songs only. Paging relies on page k landing at index
			// k*pageSize.
			if(result != null){
				searchResult.addAll(result);
				setResultList(result);
			}
            try {
                if (FragmentTabsActivity.getInstance().interstitialAd2.isAdLoaded()) {
                    FragmentTabsActivity.getInstance().interstitialAd2.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Streams one song to a file, publishing percentages to the progress views. doInBackground
	 * returns a message string or null, and onPostExecute shows it and ends the download state.
	 */
	private class AsyncDownload extends AsyncTask<TagMain, Integer, String> {
		
		/**
		 * Computed from the content length on the first pass and shown next to each progress
		 * update.
		 */
		private float fileLengthInMb = 0;
        private DecimalFormat formatter = new DecimalFormat();

        @Override
        protected String doInBackground(TagMain... songs) {
		   String result = null;
		   // The catch order below matters: FileNotFoundException is a subclass of IOException, so
		   // it must come first to be reported as a bad link rather than as a network error.
		   try{
               // Without mounted external storage the task ends at once with an error message, and
               // no download state is set.
               if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
		                return getString(R.string.err_no_external_storage);
               }
		        // A second download while one is running returns the in-progress message, which
		        // onPostExecute recognizes and leaves the running download's UI alone.
		        if(!downloadInProgress){
                    downloadInProgress=true;
                    URL url = new URL(songs[0].getFiles().get(0).getDownloadUrl());
                    HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                    urlConnection.connect();
                    System.out.println("inside getResponseCode:"+urlConnection.getResponseCode());
                    System.out.println("inside getContentType:"+urlConnection.getContentType());
                    // -1 when the server sends no length, in which case no percentage is
                    // published.
                    int lengthOfFile = urlConnection.getContentLength();
                    if(fileLengthInMb == 0){
                        // For example, 5,242,880 bytes gives 5.0, which the two-digit formatter
                        // shows as "5.00".
                        fileLengthInMb = (float) (lengthOfFile / 1024.0 / 1024.0);
                        formatter.setMinimumFractionDigits(2);
                        formatter.setMaximumFractionDigits(2);
                    }
                    System.out.println("inside url :: "+url);

                    // The stream and the content length used for progress come from the one
                    // connection opened above.
                    InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                    // mkdir creates only the last directory level, which is enough because the
                    // storage root already exists.
                    File saveFile = new File(savedFilesDirectory);
                    if (!saveFile.exists()) {
                            saveFile.mkdir();
                    }

                    // Each run of non-word characters becomes "_", so for example artist "AC/DC"
                    // and title "Back in Black" give "AC_DC-Back_in_Black", later saved with
                    // ".mp3" appended.
                    String fileName =  new StringBuilder().append(songs[0].getUserName().replaceAll("\\W+", "_")).append("-").append(songs[0].getUploadName().replaceAll("\\W+", "_")).toString() ;
                    if(fileName.length()>255){
                        fileName=fileName.substring(1,250);
                    }
                    System.out.println("inside path :: "+savedFilesDirectory+File.separator +fileName+".mp3");
                    File songFile = new File(savedFilesDirectory+File.separator +fileName+".mp3");
                    OutputStream output = new FileOutputStream(songFile);
                    // The stream is copied in chunks of up to 1024 bytes, and the running byte
                    // count drives the percentage.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count = 0;
                    try {
                        while ((count = input.read(data)) != -1) {
                            // Returning here still runs the finally block below, which closes both
                            // streams and removes the incomplete file.
                            if(isCanceledDownload){
                                return getString(R.string.download_cancelled);
                            }
                            total += count;
                            // The running total is a long, so total * 100 cannot overflow int on
                            // large files. For example, 524,288 of 5,242,880 bytes publishes 10.
                            // Without a known length no percentage is published.
                            if (lengthOfFile > 0) {
                                publishProgress((int) (total * 100 / lengthOfFile));
                            }
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } finally {
                        output.close();
                        input.close();
                        // count is -1 only once the whole stream was read, so a cancelled or
                        // failed transfer leaves no partial file.
                        if (count != -1) {
                            songFile.delete();
                        }
                    }
                    // Asks the media scanner to index the new file so that it shows up in other
                    // media apps.
                    Intent mediaScanIntent = new   Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan request carries the URI of the saved song.
                    Uri contentUri = Uri.fromFile(songFile);
                    mediaScanIntent.setData(contentUri);
                    getFragmentActivity().sendBroadcast(mediaScanIntent);
                    // getString throws when the fragment is no longer attached. The result is then
                    // null, and onPostExecute leaves the UI unchanged; the flag is cleared here so
                    // that later downloads are not refused.
                    try {
                        result = getString(R.string.download_successful);
                    } catch (Exception e) {
                        result = null;
                        downloadInProgress = false;
                    }
                }else{
                    result = getString(R.string.download_in_progress);
                }
            } catch (MalformedURLException e) {
                    e.printStackTrace();
                    result = getString(R.string.err_bad_link);
            } catch (FileNotFoundException e){
                    e.printStackTrace();
                    result = getString(R.string.err_bad_link);
            } catch (IOException e) {
                    e.printStackTrace();
                    result = getString(R.string.err_no_internet);
            }
            return result;
        }
		
		
        @Override
        protected void onPreExecute() {
            // When a download is already running, this second task leaves the shared flags and
            // progress views as they are.
            if(!downloadInProgress){
                songSizeTv.setText("");
                currentProgressPercentageTv.setText(ZERO_PERCENT);
                isCanceledDownload = false;
                progressLayout.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }
        
        
        
        @Override
        protected void onProgressUpdate(Integer... values) {
        	// Receives the whole-number percentage published by doInBackground.
        	downloadProgressBar.setProgress(values[0]);
        	currentProgressPercentageTv.setText(new StringBuilder().append(values[0].toString()).append("%").toString());
        	// The size is rewritten on each update from the value computed once in doInBackground.
        	songSizeTv.setText(new StringBuilder().append(formatter.format(fileLengthInMb)).append("mb").toString());
            super.onProgressUpdate(values);
        }
        
        @Override
        protected void onPostExecute(String result) {
            if(result != null){
                // Every result other than the in-progress message ends the download state and
                // resets the progress views, including error messages from the catch blocks.
                if(!result.equals(getString(R.string.download_in_progress))){
	            	downloadInProgress = false;
		        	progressLayout.setVisibility(View.GONE);
		        	downloadProgressBar.setVisibility(View.GONE);
		        	downloadProgressBar.setProgress(0);
                }
                toast = ToastUtils.showToast(toast, result, getFragmentActivity().getApplicationContext(), Toast.LENGTH_LONG);
                super.onPostExecute(result);
            }
        }
}

	/**
	 * Copies the half-open range [n, m) of the cache, clipped to its size; for example, with 25
	 * cached items, n=20 and m=30 gives 5 items, and a range starting past the end gives an empty
	 * list.
	 */
	private ArrayList<TagMain> getResultsFromNtoM(int n, int m) {
		ArrayList<TagMain> fromNToM = new ArrayList<TagMain>();
		for (int i = n; i < searchResult.size() && i < m; i++) {
			fromNToM.add(searchResult.get(i));
        }
		return fromNToM;
	}
	
	/**
	 * Lets the adapter report a row click with its position in the adapter's list.
	 */
	public interface OnItemClickListener{
		void onItemClick(View v, int position);
	}
	
	/**
	 * Builds each row from scratch, either the search-link row or a song row, wires its click to
	 * the listener, and fills native ad slots at every third position using adMap as a
	 * per-position cache.
	 */
	@SuppressWarnings("rawtypes")
    public class ArrayAdapterWithImageAndText extends ArrayAdapter<TagMain> {

		private ArrayList<TagMain> songs;
        private Context context;
		private OnItemClickListener listener;
        NativeAd nativeAdMain;

		@SuppressWarnings("unchecked")
		public ArrayAdapterWithImageAndText(Context context, int textViewResourceId, ArrayList<TagMain> objects) {
			super(context, textViewResourceId, objects);
			this.songs = objects;
            // Replaces the fragment-wide ad cache, so ads loaded for an earlier list are not
            // reused.
            adMap = new HashMap<>();
            this.context = context;


		}
		
		public void setOnItemClickListener(OnItemClickListener listener){
			this.listener = listener;
		}

        /**
         * Fills the row's ad views from a loaded ad. The cover frame and call-to-action button
         * show only when a cover image exists, and the frame is registered so the ad library
         * handles its clicks.
         */
        private void showAd(View row, NativeAd nativeAdMain) {
            LinearLayout adContainer = (LinearLayout) row
                    .findViewById(R.id.ad_container);
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            TextView adTitle = (TextView) row.findViewById(R.id.title);
            TextView adBody = (TextView) row
                    .findViewById(R.id.subtitle);
            ImageView ivCover = (ImageView) row.findViewById(R.id.ivCover);

            Button adCallToAction = (Button) row.findViewById(R.id.btnInstall);

            adCallToAction
                    .setText(nativeAdMain.getAdCallToAction());
            adTitle.setText(nativeAdMain.getAdTitle());
            adBody.setText(nativeAdMain.getAdBody());

            if (nativeAdMain != null
                    && nativeAdMain.getAdCoverImage() != null) {
                row.findViewById(R.id.flAdMain).setVisibility(
                        View.VISIBLE);
                adCallToAction.setVisibility(View.VISIBLE);

                Picasso.with(
                        FragmentTabsActivity
                                .getInstance())
                        .load(nativeAdMain.getAdCoverImage()
                                .getUrl()).into(ivCover);
            } else {
                row.findViewById(R.id.flAdMain).setVisibility(
                        View.GONE);
                adCallToAction.setVisibility(View.GONE);

            }
            NativeAd.Image ad_icon = nativeAdMain.getAdIcon();

            NativeAd.downloadAndDisplayImage(ad_icon, icon);
            nativeAdMain.registerViewForInteraction(row
                    .findViewById(R.id.flAdMain));
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // convertView is not reused, so every call inflates a new row and any ad state is
            // rebuilt from adMap.
            final View row = getFragmentActivity().getLayoutInflater()
                    .inflate(R.layout.list_item, parent, false);
            final TagMain currentSong = songs.get(position);
            TextView songName = (TextView) row.findViewById(R.id.list_item_text);
            TextView tvAlbum = (TextView) row.findViewById(R.id.tv_album);
            TextView tvArtist = (TextView) row.findViewById(R.id.tv_artist);
            tvArtist.setVisibility(View.GONE);
            TextView tvTime = (TextView) row.findViewById(R.id.tv_time);
            TextView tvItemNo = (TextView) row.findViewById(R.id.tv_item_no);
            CircleImageView civAlbumArt = (CircleImageView) row.findViewById(R.id.civAlbumArt);
            LinearLayout containerSongRow = (LinearLayout) row.findViewById(R.id.container_song_row);
            // The search-link row shows its toString text and the search icon, and hides the album
            // and time views.
            if(currentSong instanceof SongAd) {
                songName.setText(currentSong.toString());
                tvAlbum.setVisibility(View.GONE);
                tvArtist.setVisibility(View.GONE);
                tvItemNo.setText(String.valueOf(position + 1));
                civAlbumArt.setImageResource(R.drawable.search_new_icon);
                tvTime.setVisibility(View.GONE);
            }else {
                songName.setText(currentSong.getUploadName());
                tvAlbum.setText(currentSong.getUserName());
                tvArtist.setText(currentSong.getUploadName());
                tvItemNo.setText(String.valueOf(position + 1));
                Picasso.with(getActivity())
                        .load(R.mipmap.ic_launcher).into(civAlbumArt);
                // The time view shows a value from the first file's format info.
                tvTime.setText(currentSong.getFiles().get(0).getFileFormatInfo().getPs());
            }
            containerSongRow.setTag("CLICK");
            containerSongRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The position passed on is the index into the list given to
                        // setResultList.
                        listener.onItemClick(containerSongRow, position);
                    }
                }
            });
            boolean canShowAd = true;
            if (canShowAd) {
                // Only positions 0, 3, 6 and so on get an ad slot; other rows hide the ad frame.
                if (position % 3 == 0) {
                    // A cached ad marks this position as served, so no new load starts and the
                    // branch below shows the cached ad.
                    if (!(adMap.isEmpty())
                            && adMap.containsKey(position)) {
                        lastshow = position;
                        nativeAdMain = adMap.get(position);
                    }

                    // For example, the first getView for position 3 starts a load and sets
                    // lastshow to 3. A repeat call before the load finishes finds nothing cached
                    // and shows no ad, and a call after it finishes shows the ad cached under
                    // position 3.
                    if (lastshow != position) {
                        nativeAdMain = new NativeAd(context,
                                "YOUR_PLACEMENT_ID");
                        nativeAdMain.setAdListener(new AdListener() {

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed load hides this row's ad frame; nothing is cached, so a
                                // later row binding may request again.
                                row.findViewById(R.id.flAdMain).setVisibility(
                                        View.GONE);

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                lastAd=ad;
                                // Caching under the row's position lets later getView calls for
                                // that slot show the ad without loading again. The ad is the one
                                // loaded for this row, not the latest one requested.
                                adMap.put(position, (NativeAd) ad);
                                showAd(row, (NativeAd) ad);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }
                        });
                        nativeAdMain.loadAd();
                        lastshow = position;
                    } else {
                        if (!(adMap.isEmpty())
                                && adMap.containsKey(position)) {
                            showAd(row, adMap.get(position));
                        }
                    }
                } else {
                    // Non-ad positions hide the frame, since every row is inflated from the same
                    // layout that contains it.
                    row.findViewById(R.id.flAdMain)
                            .setVisibility(View.GONE);
                }
            } else {
                row.findViewById(R.id.flAdMain).setVisibility(
                        View.GONE);
            }
            return row;
        }
    }
	
}
