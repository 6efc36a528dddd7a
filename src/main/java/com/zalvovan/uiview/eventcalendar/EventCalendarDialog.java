/*
 * Shows a dialog that lists calendar events and shows the details of the selected one. Each row
 * has a title, a time summary, a badge, a thumbnail and a reward alert. Choosing a row asks the
 * event for its detail, then fills a panel with text or an image, a link button and reward rows
 * with claim buttons. The layout picks the mode: if it contains content_area, details go to that
 * side panel (landscape); otherwise each row expands its own inline panel. The dialog and its
 * adapter share mSelectedData as the one open row, and dismiss reports that event closed.
 * Thumbnails come from HttpAsyncTask and are cached in the app's files directory under the last
 * URL segment, which later binds read back instead of downloading again.
 */
package com.zalvovan.uiview.eventcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvovan.Configuration;
import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.UIView;
import com.zalvovan.Util;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.eventcalendar.R;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.uiview.ZalvovanDialog;
import com.zalvovan.uiview.eventcalendar.data.Quest;
import com.zalvovan.uiview.eventcalendar.data.QuestTask;
import com.zalvovan.uiview.eventcalendar.data.Reward;
import com.zalvovan.uiview.eventcalendar.event.Event;
import com.zalvovan.uiview.eventcalendar.event.QuestEvent;
import com.zalvovan.uiview.eventcalendar.event.WinnersEvent;
import com.zalvovan.util.DialogUtility;
import com.zalvovan.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dialog wrapper that owns the list and the landscape detail panel. The inner adapter builds the
 * rows and handles clicks on their headers, so both share the selection state kept here.
 */
public class EventCalendarDialog extends ZalvovanDialog {
    private final static String TAG = EventCalendarDialog.class.getName();

    /**
     * Used for its application context when reading and writing cached images and sending deep
     * links, and passed to DialogUtility for the game-start button.
     */
    private Activity activity;
    /**
     * Read once in onCreate for the empty check and once by the adapter constructor, which copies
     * each event into its own ListData list; later changes to this list do not reach the rows.
     */
    private List<Event> eventList;
    private UIView.UIViewListener uiViewListener;

    /**
     * The open row, compared by reference everywhere, or null when nothing is open. In landscape
     * the adapter constructor sets it to the first event before any row is drawn.
     */
    private ListData mSelectedData = null;
    private ListAdapter mListAdapter = null;
    private ListView mListView;
    /**
     * Found only in the landscape layout, so a null value is what marks portrait mode.
     */
    private View mContentArea;

    private boolean mIsLandscape;

    /**
     * Pairs an event with the adapter position it was last bound at. The position stays -1 until
     * getView runs, and it is used as the thumbnail ImageView's tag so late downloads can tell
     * whether the row was recycled.
     */
    private class ListData {
        Event event = null;
        int pos = -1;
    }

    public EventCalendarDialog(Activity act, int theme, List<Event> eventList, UIView.UIViewListener uiViewListener) {
        super(act, theme);

        this.activity = act;
        this.eventList = eventList;
        this.uiViewListener = uiViewListener;

        Log.d(TAG, "EventCalendar opened");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.eventcalendar_popup, null);

        // Replaces the theme's window background with full transparency so only the inflated
        // layout draws anything behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(view);

        mContentArea = view.findViewById(R.id.content_area);
        // The configuration chooses the layout resource, and this check turns the presence of the
        // side panel into the mode flag the adapter relies on.
        mIsLandscape = null != mContentArea;

        LinearLayout nolist_layout = view.findViewById(R.id.no_list_layout);
        // With no events the placeholder layout is shown; the list is still attached but has zero
        // rows.
        if (eventList.size() == 0) {
            nolist_layout.setVisibility(View.VISIBLE);
        } else {
            nolist_layout.setVisibility(View.GONE);
        }

        ListView list = mListView = view.findViewById(R.id.list);
        // landscape
        if (mIsLandscape) {
            // The header view carries no tag, so findView skips it. ListView shifts its own
            // positions by one for it, while getView still receives adapter positions starting at
            // 0.
            View dummyView = new View(getContext());
            list.addHeaderView(dummyView);
        }

        // Must run after mIsLandscape is set, because the constructor uses it to preselect the
        // first row.
        mListAdapter = new ListAdapter(getContext(), mIsLandscape);
        list.setAdapter(mListAdapter);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // sdk 내부 처리
        if (null != mSelectedData) {
            // Lets the open event know it is closing even when the user never collapsed it, since
            // collapsing is the other place onClose is called.
            mSelectedData.event.onClose();
        }

        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Adapter for the event rows and click listener for every row header. mFirstAction makes the
     * first bind of the preselected row fetch its detail. mForceUpdate makes the next bind of the
     * selected row refill its inline panel after notifyDataSetChanged.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater mLayoutInflater;
        private ArrayList<ListData> mData;
        /**
         * True only between construction and the first bind of the preselected landscape row.
         */
        private boolean mFirstAction = false;
        private boolean mForceUpdate = false;

        ListAdapter(Context context, boolean isLandscape) {
            mLayoutInflater = LayoutInflater.from(context);
            mData = new ArrayList<>();

            // Only index 0 is preselected, and only in landscape. An empty list selects nothing
            // and leaves mFirstAction false.
            int i=0;
            for (Event event : eventList) {
                ListData data = new ListData();
                data.event = event;
                mData.add(data);

                // 최초로 오픈시에는 첫 아이템을 open 해준다.
                if (isLandscape && i == 0) {
                    mSelectedData = data;
                    mFirstAction = true;
                }
                i++;
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ListData getItem(int pos) {
            return mData.get(pos);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are plain adapter positions, so they are not stable across data changes.
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Recycled row views are reused as they are. Every view state below is set on each
            // bind so nothing from the previous event survives.
            if(v == null) {
                v = mLayoutInflater.inflate(R.layout.eventcalendar_popup_list_item, parent, false);
            }

            final ListData data = getItem(position);
            // Refreshed on each bind because the same ListData can appear at a different position
            // after data changes.
            data.pos = position;

            // Event Title & Summary
            View list_main = v.findViewById(R.id.item_main);
            View content_area = v.findViewById(R.id.item_content);
            // Reference comparison with the shared selection, so two rows for equal events still
            // count separately.
            boolean isSelected = mSelectedData == data;
            // landscape
            if (mIsLandscape) {
                // hide content_area
                content_area.setVisibility(View.GONE);
                View arrow = v.findViewById(R.id.arrow);
                arrow.setVisibility(View.GONE);
            // not landscape
            } else {
                if (isSelected) content_area.setVisibility(View.VISIBLE);
                else content_area.setVisibility(View.GONE);
                // Makes the expanded panel consume taps, so taps inside it are not handled as
                // touches on the rest of the row.
                content_area.setClickable(true);
                View arrow = v.findViewById(R.id.arrow);
                arrow.setVisibility(View.VISIBLE);
            }

            // onClick reads the ListData from the parent of the clicked view, so item_main must be
            // a direct child of the row root that carries the tag set below.
            list_main.setOnClickListener(this);
            list_main.setSelected(isSelected);
            // findView and onClick both find rows through this tag.
            v.setTag(data);

            TextView title = list_main.findViewById(R.id.text1);
            String tmpStr = data.event.getTitle();
            // Turns the two-character sequence backslash-n in the title text into a real line
            // break, so a title "A\nB" written with a literal backslash shows on two lines.
            tmpStr = tmpStr.replace("\\n", "\n");
            title.setText(tmpStr);
            setSummaryText(data.event, list_main.findViewById(R.id.text2));

            // Event badge
            ImageView badge = list_main.findViewById(R.id.badge);
            // Unknown badges give a null drawable, which clears any badge left from a recycled
            // row.
            badge.setImageDrawable(getBadgeImageDrawable(data.event));

            // Event Default Image
            ImageView image = list_main.findViewById(R.id.image);
            image.setImageDrawable(getDefaultImageDrawable(data.event));
            // The position tag lets loadImage drop a bitmap that arrives after this view has been
            // rebound to another row.
            image.setTag(data.pos);

            // Event Loading Image
            String image_url = data.event.getThumbnailImageUrl();
            // Looks for the cached file named after the last URL segment. A download happens only
            // when that file is missing, so two URLs ending in the same file name share one cache
            // entry.
            if(image_url != null) {
                if(!isExistImage(getImageName(image_url))) {
                    loadImage(image, image_url, data.pos);
                } else {
                    String name = getImageName(image_url);
                    Bitmap bitmap = getImage(name);
                    image.setImageBitmap(bitmap);
                }
            }

            // Reward Alarm
            boolean reward_alarm = false;
            // The alert shows for a quest that is complete but whose reward is not complete, and
            // for a winners event whose reward is not complete. Every other type, or an event of
            // an unexpected class, shows no alert.
            if(data.event.getType() == Event.EventType.QUEST) {
                Quest quest;
                if(data.event instanceof QuestEvent) {
                    quest = ((QuestEvent) data.event).getQuest();
                    if (quest != null) {
                        if (quest.isQuestComplete() && !quest.isRewardComplete()) {
                            reward_alarm = true;
                        } else {
                            reward_alarm = false;
                        }
                    }
                }
            } else if(data.event.getType() == Event.EventType.WINNERS) {
                if(data.event instanceof WinnersEvent) {
                    if(!((WinnersEvent)data.event).isRewardComplete()) {
                        reward_alarm = true;
                    } else {
                        reward_alarm = false;
                    }
                }
            }
            // Resource id 0 makes setCompoundDrawablesWithIntrinsicBounds remove the end drawable,
            // so a recycled title loses an old alert.
            int reward_alarm_img = reward_alarm
                    ? R.drawable.list_thumbnail_badge_exclamationmark
                    : 0;
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, reward_alarm_img, 0);

            // Item Expand
            if (isSelected) {
                // The preselected row has no click to start its detail request, so its first bind
                // does it instead. The callback checks the selection again so a response that
                // arrives after the user picked another row is dropped.
                if (mFirstAction) {
                    data.event.requestDetail(false, new Event.EventDetailCallback() {
                        @Override
                        public void onResponse(Error error, Event event) {
                            if (error == null) {
                                if (mSelectedData == data) {
                                    setContentDetailData(event, mIsLandscape ? mContentArea : content_area);
                                }
                            }
                        }
                    });
                    // Cleared right away so later binds of the same row do not request again while
                    // the first response is pending.
                    mFirstAction = false;
                } else if (mForceUpdate) {
                    // 컨텐츠 데이터가 새로 올 때는 데이타 설정
                    setContentDetailData(data.event, mIsLandscape ? mContentArea : content_area);
                    // Consumed by the first bind of the selected row. If that row is not bound,
                    // the flag stays set until it is.
                    mForceUpdate = false;
                }
            }

            return v;
        }

        @Override
        public void onClick(View v) {
            // v is the clicked item_main, and its parent is the row root that holds the ListData
            // tag.
            View parent = (View) v.getParent();
            Object tag = parent.getTag();
            if (null != tag) {
                final ListData data = (ListData) tag;

                final ListData selected_data = mSelectedData;
                if (null != selected_data) {
                    // 기존에 선택된 항목이 있다면,
                    if (selected_data == tag) {
                        // 이미 선택된 항목을 선택하면 접는다.
                        if (!mIsLandscape) {
                            View selected_view = findView(selected_data);
                            if (null != selected_view) {
                                setSelect(selected_view, false);
                            }

                            // Clearing the selection here, after setSelect(false), means later
                            // binds draw the row collapsed.
                            mSelectedData = null;
                        }

                        return;
                    } else {
                        // 이전 항목 접는다.
                        View selected_view = findView(selected_data);
                        if (null != selected_view) {
                            setSelect(selected_view, false);
                        }
                    }
                }

                // 선택되어 있지 않으면 해당 항목을 펼친다.
                mSelectedData = data;
                // Marks the event as read. The id must be a decimal integer string, or parseInt
                // throws NumberFormatException.
                EventCalendarController.requestReadEvent(Integer.parseInt(mSelectedData.event.getEventId()));
                // Hides any stale panel and starts the detail request, which shows the panel when
                // it answers.
                setSelect(parent, true);
                // 펼쳐진 항목이 보이도록 처리
                if (!mIsLandscape) {
                    // Waits 100 ms for the list to lay out, then scrolls over 200 ms by the row's
                    // top minus the list padding so the expanded row sits at the top. Nothing
                    // happens if the selection changed in the meantime.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSelectedData == data) {
                                View v = findView(mSelectedData);
                                if (null != v) {
                                    mListView.smoothScrollBy(v.getTop() - mListView.getPaddingTop(), 200);
                                }
                            }
                        }
                    }, 100);
                }
                // content 가 있는 경우 처음부터 보이도록 처리
                else if (null != mContentArea) {
                    // In landscape the shared panel may still be scrolled from the previous event,
                    // so it is reset to the top.
                    mContentArea.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContentArea.scrollTo(0, 0);
                        }
                    }, 100);
                }
            }
        }

        /**
         * Lets new content reach the open inline panel on the next bind. In landscape the flag
         * stays false, so mContentArea keeps what it was last given.
         */
        @Override
        public void notifyDataSetChanged() {
            // 랜드스케이프에서는 디테일 데이타를 새로 세팅하지 않음
            mForceUpdate = !mIsLandscape;
            super.notifyDataSetChanged();
        }

        /**
         * Searches only the row views currently attached to the list, so off-screen rows and the
         * untagged header give null.
         */
        private View findView(ListData data) {
            int count = mListView.getChildCount();
            for (int i=0; i<count; i++) {
                View v = mListView.getChildAt(i);
                Object tag = v.getTag();
                if (tag instanceof ListData && data == tag) {
                    return v;
                }
            }

            return null;
        }

        /**
         * Returns true only when a tagged row was selected; a view without a ListData tag is left
         * alone and gives false. Selecting hides the inline panel first and shows it only after
         * the detail response, reading the selection at that time so a row deselected in between
         * stays hidden. Deselecting calls the event's onClose.
         */
        private boolean setSelect(View v, boolean select) {
            Object tag = v.getTag();
            if (tag instanceof ListData) {
                final ListData data = (ListData) tag;
                v.findViewById(R.id.item_main).setSelected(select);
                if (!mIsLandscape) {
                    v.findViewById(R.id.item_content).setVisibility(View.GONE);
                }
                if (select) {
                    data.event.requestDetail(true, new Event.EventDetailCallback() {
                        @Override
                        public void onResponse(Error error, Event event) {
                            if (error == null) {
                                boolean isSelected = mSelectedData == data;
                                View selectedView = findView(data);
                                if (selectedView != null) {
                                    if (!mIsLandscape) {
                                        View content_area = selectedView.findViewById(R.id.item_content);
                                        content_area.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                                    }
                                    if (isSelected) {
                                        setContentDetailData(event, mIsLandscape ? mContentArea : selectedView.findViewById(R.id.item_content));
                                    }
                                }
                            }
                        }
                    });
                } else {
                    if (null != data) {
                        data.event.onClose();
                    }
                }
            } else {
                select = false;
            }

            return select;
        }

        /**
         * A non-positive id gives null, which clears the badge image.
         */
        private Drawable getBadgeImageDrawable(Event event) {
            int resId = getBadgeImageId(event);
            return resId > 0
                    ? getContext().getResources().getDrawable(resId)
                    : null;
        }

        /**
         * Exact, case-sensitive match on three badge strings. Any other value gives 0, meaning no
         * badge.
         */
        private int getBadgeImageId(Event event) {
            int resid = 0;
            if(event.getBadge().equals("HOT"))
                resid = R.drawable.list_thumbnail_badge_hot;
            else if(event.getBadge().equals("NEW"))
                resid = R.drawable.list_thumbnail_badge_new;
            else if(event.getBadge().equals("END"))
                resid = R.drawable.list_thumbnail_badge_end;
            return resid;
        }

        private Drawable getDefaultImageDrawable(Event event) {
            int resId = getDefaultImageId(event);
            return resId > 0
                    ? getContext().getResources().getDrawable(resId)
                    : null;
        }

        /**
         * Any type other than WINNERS, QUEST and NOTICE falls back to the generic thumbnail.
         */
        private int getDefaultImageId(Event event) {
            int resid;
            if(event.getType() == Event.EventType.WINNERS) {
                resid = R.drawable.list_thumbnail_win;
            } else if (event.getType() == Event.EventType.QUEST) {
                resid = R.drawable.list_thumbnail_quest;
            } else if (event.getType() == Event.EventType.NOTICE) {
                resid = R.drawable.list_thumbnail_notice;
            } else {
                resid = R.drawable.list_thumbnail_other;
            }
            return resid;
        }

        private long getEventDate(String date, boolean isUserTimeZone) {
            // The trailing Z is matched as a literal, not read as a zone. Without the user time
            // zone flag the string is read in Util.getTimeZone(). Otherwise the device default
            // zone applies. An unreadable date gives -1.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            if(!isUserTimeZone) {
                dateFormat.setTimeZone(TimeZone.getTimeZone(Util.getTimeZone()));
            }
            Date newDate = null;
            try {
                newDate = dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The -1 sentinel is what setSummaryText tests for with its negative checks.
            return newDate != null ? newDate.getTime() : -1;
        }

        private void setSummaryText(Event event, TextView tv) {
            String summary = null;
            Drawable summary_icon = null;
            // The icon is cleared first so a recycled or reused TextView does not keep an old one.
            // When either date is missing, empty or unreadable, both the text and the icon end up
            // cleared.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            Resources res = getContext().getResources();
            Drawable icon = res.getDrawable(R.drawable.eventcalendar_list_item_watch);
            long diff_ms = 0;
            String tmpDate = null;
            if(event.getEventStartDate() != null && event.getEventEndDate() != null &&
                !event.getEventStartDate().isEmpty() && !event.getEventEndDate().isEmpty()) {
                long startTime = getEventDate(event.getEventStartDate(), event.getUseUserTimeZone());
                long endTime = getEventDate(event.getEventEndDate(), event.getUseUserTimeZone());
                long currentTime = Utils.getCurrentTimeMillis();
                // One unreadable date leaves the summary and icon null, which clears the text
                // view.
                if(startTime < 0 || endTime < 0) {
                    summary = null;
                } else if(currentTime > endTime) {
                    if(!TextUtils.isEmpty(event.getClosedTitle())) {
                        summary = event.getClosedTitle();
                    } else {
                        summary = res.getString(R.string.event_popup_ended);
                    }
                } else {
                    // Before the start the summary counts down to the start and shows the watch
                    // icon.
                    if(startTime > currentTime) {
                        diff_ms = startTime - currentTime;
                        // More than one full day shows days and leftover hours: a difference of 53
                        // hours gives 2 days and 5 hours. Exactly one day goes to the hour branch
                        // and shows 24 hours 0 minutes.
                        if(diff_ms > DateUtils.DAY_IN_MILLIS) { // 일 단위로 표시
                            int days = (int) (diff_ms / DateUtils.DAY_IN_MILLIS);
                            int hours = (int) ((diff_ms % DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
                            tmpDate = String.format(res.getString(R.string.event_popup_start_day), days, hours);
                        } else { // 시간 단위로 표시
                            int hours = (int) (diff_ms / DateUtils.HOUR_IN_MILLIS);
                            // Minutes are the whole minutes modulo 60, so 90 minutes shows as 1
                            // hour 30 minutes.
                            int minutes = (int) ((diff_ms / DateUtils.MINUTE_IN_MILLIS) % 60);
                            tmpDate = String.format(res.getString(R.string.event_popup_start_hour), hours, minutes);
                        }
                        summary = tmpDate;
                        summary_icon = icon;
                    } else {
                        // While running, a non-empty end-date text from the event is shown as it
                        // is and without the icon; otherwise the same day or hour split counts
                        // down to the end.
                        if(!TextUtils.isEmpty(event.getEndDateText())) {
                            summary = event.getEndDateText();
                        } else {
                            diff_ms = endTime - currentTime;
                            if (diff_ms > DateUtils.DAY_IN_MILLIS) { // 일 단위로 표시
                                int days = (int) (diff_ms / DateUtils.DAY_IN_MILLIS);
                                int hours = (int) ((diff_ms % DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
                                tmpDate = String.format(res.getString(R.string.event_popup_remain_day), days, hours);
                            } else { // 시간 단위로 표시
                                int hours = (int) (diff_ms / DateUtils.HOUR_IN_MILLIS);
                                int minutes = (int) ((diff_ms / DateUtils.MINUTE_IN_MILLIS) % 60);
                                tmpDate = String.format(res.getString(R.string.event_popup_remain_hour), hours, minutes);
                            }
                            summary = tmpDate;
                            summary_icon = icon;
                        }
                    }
                }
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(summary_icon, null, null, null);
            tv.setText(summary);
        }

        /**
         * The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for it
         * to start an activity.
         */
        private void sendDeepLink(Uri uri) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context c = activity.getApplicationContext();
            c.startActivity(intent);
        }

        /**
         * Fills either mContentArea (landscape) or a row's item_content (portrait), so both
         * layouts must contain the same child ids. The container is reused across events, so every
         * part is reset before it is filled.
         */
        private void setContentDetailData(Event event, View container) {
            Resources res = getContext().getResources();

            // title
            String title = event.getTitle();
            title = title.replace("\\n", "\n");
            ((TextView) container.findViewById(R.id.content_title)).setText(title);
            // summary
            TextView tv = container.findViewById(R.id.content_summary);
            tv.setEnabled(false);
            setSummaryText(event, tv);

            // content
            TextView content_text = container.findViewById(R.id.content_text);
            ImageView content_image = container.findViewById(R.id.content_image);
            // Image content clears both the old image and text before loading, so the previous
            // event's picture is not shown during the download. Passing -1 to loadImage applies
            // the bitmap without any tag check.
            if (event.getContentType() == Event.ContentType.IMAGE) {
                content_text.setVisibility(View.GONE);
                content_image.setVisibility(View.VISIBLE);
                content_image.setImageDrawable(null);
                content_text.setText(null);

                String image_url = event.getContentImageUrl();
                if(!isExistImage(getImageName(image_url)))
                    loadImage(content_image, image_url, -1);
                else
                    content_image.setImageBitmap(getImage(getImageName(image_url)));
            } else {
                content_text.setVisibility(View.VISIBLE);
                content_image.setVisibility(View.GONE);
                content_image.setImageDrawable(null);
                content_text.setText(event.getContent());
            }

            // button
            Button content_button = container.findViewById(R.id.content_button);
            // Any type other than NONE shows the button, and each bind replaces its listener so a
            // reused container acts for the current event.
            if(event.getButtonType() != Event.ButtonType.NONE) {
                content_button.setText(event.getButtonText());
                content_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onLink is called for every button type before any navigation.
                        event.onLink();

                        if(event.getButtonType() == Event.ButtonType.URL) {
                            // A plain URL opens through the dialog's context with ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getButtonTargetLink()));
                            getContext().startActivity(intent);
                        } else if(event.getButtonType() == Event.ButtonType.DEEPLINK) {
                            // A deep link with an empty target is ignored after onLink.
                            if(!TextUtils.isEmpty(event.getButtonTargetLink())) {
                                sendDeepLink(Uri.parse(event.getButtonTargetLink()));
                            }
                        } else if(event.getButtonType() == Event.ButtonType.GAME_START) {
                            // The game-start button passes the session's gameInfoUrl and the
                            // configured game code to the run-or-install dialog.
                            String gameInfoUrl = SessionImpl.getInstance().getUrl("gameInfoUrl");
                            String packageName = Configuration.getGameCode();
                            DialogUtility.showRunorInstallGame(activity, gameInfoUrl, packageName, 0, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    }
                });
                content_button.setVisibility(View.VISIBLE);
            } else {
                content_button.setVisibility(View.GONE);
            }

            // reward
            final Event.EventType event_type = event.getType();
            // Only quest and winners events have a reward area; for all other types both the rows
            // and the claim-all button are hidden.
            boolean need_reward = event_type == Event.EventType.QUEST | event_type == Event.EventType.WINNERS;
            final LinearLayout reward_layout = container.findViewById(R.id.reward_layout);
            // Rows from the event shown earlier in this container are removed before new ones are
            // added.
            reward_layout.removeAllViews();
            final Button rewardBtn = container.findViewById(R.id.reward_button);
            reward_layout.setVisibility(need_reward ? View.VISIBLE : View.GONE);
            rewardBtn.setVisibility(need_reward ? View.VISIBLE : View.GONE);
            if(need_reward) {
                if(event_type == Event.EventType.QUEST) {
                    if(event instanceof QuestEvent) {
                        final Quest quest = ((QuestEvent)event).getQuest();
                        if (quest != null) {
                            List<QuestTask> questTasks = quest.getQuestTaskList();
                            List<Reward> rewardList = quest.getRewardList();
                            int questTaskCount;
                            // Task i is paired with reward i, so rows are built only when both
                            // lists exist, are non-empty and have the same length. Otherwise no
                            // rows appear, but the claim-all rules below still run.
                            if (questTasks != null && rewardList != null && questTasks.size() > 0 && questTasks.size() == rewardList.size()) {
                                questTaskCount = questTasks.size();
                                for(int i=0;i<questTaskCount;i++) {
                                    View questRewardView = mLayoutInflater.inflate(R.layout.eventcalendar_popup_content_item, reward_layout, false);
                                    final QuestTask questTask = questTasks.get(i);
                                    final Reward reward = rewardList.get(i);
                                    TextView titleQuest = questRewardView.findViewById(R.id.title_quest);
                                    titleQuest.setText(questTask.getTitle() + " (" + questTask.getCurrentCount() + "/" + questTask.getCompleteCount() + ")");
                                    TextView titleReward = questRewardView.findViewById(R.id.title_reward);
                                    titleReward.setText(reward.getTitle());
                                    final Button button_takeit = questRewardView.findViewById(R.id.btn_takeit);
                                    final Button button_received = questRewardView.findViewById(R.id.btn_received);
                                    // Three states: complete and unclaimed shows an enabled claim
                                    // button, complete and claimed shows the disabled received
                                    // label, and incomplete shows a disabled claim button.
                                    // INVISIBLE keeps the hidden button's space, so the rows line
                                    // up.
                                    if (questTask.isComplete() && !reward.isReceived()) {
                                        button_takeit.setVisibility(View.VISIBLE);
                                        button_received.setVisibility(View.INVISIBLE);
                                        button_takeit.setEnabled(true);
                                        button_takeit.setText(res.getString(R.string.event_popup_claim));
                                        button_takeit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // A single claim sends a list holding just this
                                                // reward's code.
                                                List<String> reward_code_list = new ArrayList<>();
                                                reward_code_list.add(reward.getCode());
                                                event.requestReward(reward_code_list, new Event.OnRewardCallback() {
                                                    @Override
                                                    public void onResponse(Error error) {
                                                    }
                                                });
                                            }
                                        });
                                    } else if (questTask.isComplete() && reward.isReceived()) {
                                        button_takeit.setVisibility(View.INVISIBLE);
                                        button_received.setVisibility(View.VISIBLE);
                                        button_received.setEnabled(false);
                                        button_received.setText(res.getString(R.string.event_popup_reward));
                                    } else {
                                        button_takeit.setVisibility(View.VISIBLE);
                                        button_received.setVisibility(View.INVISIBLE);
                                        button_takeit.setEnabled(false);
                                        button_takeit.setText(res.getString(R.string.event_popup_claim));
                                    }

                                    reward_layout.addView(questRewardView);

                                    // Reward thumbnails use the same file cache as the list
                                    // thumbnails.
                                    String image_url = reward.getThumbnailImageUrl();
                                    if(image_url != null) {
                                        if(!isExistImage(getImageName(image_url)))
                                            loadImage(questRewardView.findViewById(R.id.image), image_url, -1);
                                        else
                                            ((ImageView) questRewardView.findViewById(R.id.image)).setImageBitmap(getImage(getImageName(image_url)));
                                    }
                                }

                            }

                            // Claim-all appears only for quests with more than one task, and it is
                            // hidden once the quest and its reward are both complete.
                            if(questTasks != null && questTasks.size() > 1) {
                                rewardBtn.setVisibility(quest.isQuestComplete() && quest.isRewardComplete() ? View.GONE : View.VISIBLE);
                            } else {
                                rewardBtn.setVisibility(View.GONE);
                            }
                        } else {
                            rewardBtn.setVisibility(View.GONE);
                        }
                    }
                } else if(event_type == Event.EventType.WINNERS) {
                    if(event instanceof WinnersEvent) {
                        final WinnersEvent winnersEvent = (WinnersEvent)event;
                        List<Reward> rewardList = winnersEvent.getRewardList();
                        if(rewardList != null && rewardList.size() > 0) {
                            for(final Reward reward : rewardList) {
                                // Winners rows reuse the quest row layout with the quest title
                                // hidden.
                                View winnerRewardView = mLayoutInflater.inflate(R.layout.eventcalendar_popup_content_item, reward_layout, false);
                                TextView titleQuest = winnerRewardView.findViewById(R.id.title_quest);
                                titleQuest.setVisibility(View.GONE);
                                final TextView titleReward = winnerRewardView.findViewById(R.id.title_reward);
                                titleReward.setText(reward.getTitle());
                                final Button button_takeit = winnerRewardView.findViewById(R.id.btn_takeit);
                                final Button button_received = winnerRewardView.findViewById(R.id.btn_received);
                                if (!reward.isReceived()) {
                                    button_takeit.setVisibility(View.VISIBLE);
                                    button_received.setVisibility(View.INVISIBLE);
                                    button_takeit.setEnabled(true);
                                    button_takeit.setText(res.getString(R.string.event_popup_claim));
                                    button_takeit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<String> reward_code_list = new ArrayList<>();
                                            reward_code_list.add(reward.getCode());
                                            event.requestReward(reward_code_list, new Event.OnRewardCallback() {
                                                @Override
                                                public void onResponse(Error error) {
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    button_takeit.setVisibility(View.INVISIBLE);
                                    button_received.setVisibility(View.VISIBLE);
                                    button_received.setEnabled(false);
                                    button_received.setText(res.getString(R.string.event_popup_reward));
                                }

                                reward_layout.addView(winnerRewardView);

                                String image_url = reward.getThumbnailImageUrl();
                                if(image_url != null) {
                                    if(!isExistImage(getImageName(image_url)))
                                        loadImage(winnerRewardView.findViewById(R.id.image), image_url, -1);
                                    else
                                        ((ImageView) winnerRewardView.findViewById(R.id.image)).setImageBitmap(getImage(getImageName(image_url)));
                                }
                            }
                        }

                        // Claim-all appears only with more than one reward and is hidden once the
                        // event reports its reward complete.
                        if(rewardList != null && rewardList.size() > 1) {
                            rewardBtn.setVisibility(winnersEvent.isRewardComplete() ? View.GONE : View.VISIBLE);
                        } else {
                            rewardBtn.setVisibility(View.GONE);
                        }
                    }
                }

                // Passing null instead of a code list claims everything. The button hides itself
                // only when the callback reports no error.
                rewardBtn.setText(res.getString(R.string.event_popup_claim_all));
                rewardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.requestReward(null, new Event.OnRewardCallback() {
                            @Override
                            public void onResponse(Error error) {
                                if(error == null)
                                    rewardBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        }

        /**
         * Downloads a bitmap and posts the result to the main looper before touching views, since
         * the listener may run on another thread. A null bitmap does nothing. With id -1 the image
         * is set unconditionally; otherwise only when the view's tag still equals id.
         */
        private void loadImage(final ImageView targetView, final String url, final int id) {
            HttpAsyncTask httpAsyncTask = new HttpAsyncTask(url, "GET");
            httpAsyncTask.executeBitmap(new HttpAsyncTask.HttpAsyncTaskBitmapListener() {
                @Override
                public void onReceive(Result result, final Bitmap bitmap) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(bitmap != null) {
                                Object tag = targetView.getTag();
                                // id is boxed to an Integer here, matching the Integer stored by
                                // setTag(data.pos) in getView.
                                if(id == -1 || (tag != null && tag.equals(id))) {
                                    targetView.setImageBitmap(bitmap);
                                }
                                // The bitmap is cached even when the row has moved on, so the next
                                // bind finds the file.
                                saveBitmapToFile(bitmap, getImageName(url));
                            }
                        }
                    });
                }
            });
        }

        /**
         * Splits on '/' and keeps the last piece, so "a/b/c.png?v=2" gives "c.png?v=2". split
         * drops trailing empty strings, so "a/b/" gives "b".
         */
        private String getImageName(String url) {
            String[] segments = url.split("/");
            return segments[segments.length - 1];
        }

        /**
         * Looks only in the app's internal files directory.
         */
        private boolean isExistImage(String name) {
            Context c = activity.getApplicationContext();
            File file = new File(c.getFilesDir(), name);
            return file != null && file.exists();
        }

        /**
         * BitmapFactory.decodeFile returns null for a file it cannot decode, and the callers then
         * pass that null to setImageBitmap, which clears the image.
         */
        private Bitmap getImage(String name) {
            Context c = activity.getApplicationContext();
            String completePath = c.getFilesDir() + "/" + name;
            return BitmapFactory.decodeFile(completePath);
        }

        /**
         * An existing file is kept, so the first download under a name wins. The bytes are
         * PNG-encoded in memory first and are written in the finally block only when the output
         * stream was opened.
         */
        private void saveBitmapToFile(Bitmap bitmap, String name) {
            if(isExistImage(name))
                return;
            FileOutputStream fos = null;
            Context c = activity.getApplicationContext();
            File file = new File(c.getFilesDir(), name);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
