/*
 * Builds the list rows for a screen that shows stored routes and location bookmarks in one
 * scrolling list, and wires each row's edit, delete and tap actions back into the hosting
 * activity. Positions are laid out as a stored-route heading, the route rows, a bookmark heading,
 * then the bookmark rows, and every index calculation depends on routeListLength. getView binds a
 * recycled row by choosing which container is visible for that position. Taps on route rows ask
 * whether to reload and then call openMap, and taps on bookmark rows call openMapBookmark; both
 * start a portrait or landscape map activity with the row's data as intent extras.
 */
package com.td.drss.listadapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.StoredRoute;
import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.ui.BookmarkEditActivity2;
import com.td.drss.ui.BookmarkListActivity2;

/**
 * The host is reached by casting context to the activity class named in fromClass, so fromClass
 * and the real type of context must agree for the edit and delete handlers to work.
 */
public class BookmarkListAdapter2 extends BaseAdapter {
    private static final String TAG = BookmarkListAdapter2.class.getSimpleName();
    /**
     * Position of the highlighted row, or -1 when none is highlighted; getView paints the row at
     * this position grey.
     */
    public int selectedIndex = -1;
    /**
     * Never below 1 once the constructor finishes, because an empty or null bookmark array still
     * takes one row for the no-result placeholder.
     */
    public int bookmarkListLength = 0;
    /**
     * Like bookmarkListLength, held at 1 or more so the route section always has at least one row
     * after its heading.
     */
    public int routeListLength = 0;
    private LayoutInflater mInflater;
    private LocationBookmark[] result;
    private StoredRoute[] routeResult;
    Context context;
    private int currentClickItem = -1;
    /**
     * Simple class name of the hosting screen, compared as a string to decide which activity type
     * context is cast to.
     */
    private String fromClass = "";
    /**
     * Only writes a log line when clicked; getView does not attach it to any view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Common.writeConsole(TAG, "Radio button clicked");
        }
    };

    /**
     * Stores the arrays as given and derives the section lengths, so a later change to the arrays
     * is not reflected in getCount.
     */
    public BookmarkListAdapter2(Context context, LocationBookmark[] result, StoredRoute[] routeResult, String fromClass) {
        this.context = context;
        this.result = result;
        this.routeResult = routeResult;
        mInflater = LayoutInflater.from(context);
        this.fromClass = fromClass;
        if (result != null) {
            bookmarkListLength = result.length;
        }
        // Example: result of length 0 or null gives bookmarkListLength 1, so the bookmark section
        // still has a row that can show noResult.
        if (bookmarkListLength == 0) {
            bookmarkListLength = 1;
        }
        if (routeResult != null) {
            routeListLength = routeResult.length;
        }
        if (routeListLength == 0) {
            routeListLength = 1;
        }
    }

    /**
     * Example with 3 routes and 2 bookmarks: 2 + 2 + 3 = 7 rows, where position 0 and position 4
     * are headings, 1 to 3 are routes and 5 to 6 are bookmarks.
     */
    public int getCount() {
        return bookmarkListLength + 2 + routeListLength; //add two more for two heading
    }

    /**
     * Returns null for both heading positions and for placeholder rows whose array is null;
     * otherwise maps the position to an array index.
     */
    public Object getItem(int position) {
        if (position == 0 || position == routeListLength + 1) return null;
        // Route rows sit at positions 1 to routeListLength, so position - 1 gives index 0 upward;
        // with 3 routes, position 3 reads routeResult[2].
        if (position < routeListLength + 1) return routeResult == null ? null : routeResult[position - 1];
        // Bookmark rows start after the second heading at routeListLength + 2; with 3 routes,
        // position 5 reads result[0].
        return result == null ? null : result[position - 2 - routeListLength];
    }

    /**
     * Row ids are just positions, so they change whenever the route count changes and cannot
     * identify a stored record.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row for the given position, reusing a recycled view where one is offered; position
     * is final so the click handlers created here capture it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every view lookup is done once per inflated row and cached in a ViewHolder set as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bookmark_list_item2, null);
            holder = new ViewHolder();
            holder.bookmarkContainer = convertView.findViewById(R.id.bookmark_list_item_bookmark);
            holder.routeContainer = convertView.findViewById(R.id.bookmark_list_item_route);
            holder.catContainer = convertView.findViewById(R.id.bookmark_list_item_cat);
            holder.catTitle = convertView.findViewById(R.id.bookmark_list_item_cat_title);
            holder.noResult = convertView.findViewById(R.id.bookmark_list_item_no_result);
            holder.name = convertView.findViewById(R.id.bookmark_list_item_name);
            holder.edit = convertView.findViewById(R.id.bookmark_list_item_edit);
            holder.delete = convertView.findViewById(R.id.bookmark_list_item_delete);
            holder.cctvImg = convertView.findViewById(R.id.bookmark_list_item_cctv_img);
            holder.routeName = convertView.findViewById(R.id.store_route_list_item_name);
            holder.routeEdit = convertView.findViewById(R.id.store_route_list_item_edit);
            holder.routeDelete = convertView.findViewById(R.id.store_route_list_item_delete);
            holder.oname = convertView.findViewById(R.id.store_route_list_item_oname);
            holder.dname = convertView.findViewById(R.id.store_route_list_item_dname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Layout: header, stored routes, header, bookmarks
        if (position == 0) {
            // First heading row: only the category container is shown, titled with the
            // stored-route string.
            holder.bookmarkContainer.setVisibility(View.GONE);
            holder.routeContainer.setVisibility(View.GONE);
            holder.catContainer.setVisibility(View.VISIBLE);
            holder.noResult.setVisibility(View.GONE);
            holder.catTitle.setText(context.getString(R.string.stored_route));
        } else if (position == routeListLength + 1) {
            holder.bookmarkContainer.setVisibility(View.GONE);
            holder.routeContainer.setVisibility(View.GONE);
            holder.catContainer.setVisibility(View.VISIBLE);
            holder.noResult.setVisibility(View.GONE);
            holder.catTitle.setText(context.getString(R.string.stored_route_my_bookmarks));
        } else if (position < routeListLength + 1) {
            // Route section row; all four containers are set explicitly because a recycled view
            // may still show another row type.
            holder.bookmarkContainer.setVisibility(View.GONE);
            holder.routeContainer.setVisibility(View.VISIBLE);
            holder.catContainer.setVisibility(View.GONE);
            holder.noResult.setVisibility(View.GONE);

            // A null route array turns this single row into the no-result placeholder instead of
            // reading the array.
            if (routeResult == null) {
                holder.routeContainer.setVisibility(View.GONE);
                holder.noResult.setVisibility(View.VISIBLE);
            } else {
                // Route rows read routeResult[position - 1]; the content description prefixes the
                // route name with a label string for screen readers.
                holder.routeName.setText(routeResult[position - 1].getRoute_name());
                holder.routeName.setContentDescription(context.getString(R.string.bookmark_route_name) + ", " + routeResult[position - 1].getRoute_name());
                holder.oname.setText(routeResult[position - 1].getOname());
                holder.dname.setText(routeResult[position - 1].getDname());

                // Listeners are attached again on each bind so that a recycled row acts on its
                // current position rather than the one it was created for.
                holder.routeEdit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Only a BookmarkListActivity2 host reacts: its base layer is switched
                        // off, bookmarkMode is set to 0 for route editing, the edit panel is shown
                        // and filled with this route's id and name.
                        if (fromClass.equals("BookmarkListActivity2")) {
                            ((BookmarkListActivity2) context).baseLayerOnOff(false);
                            ((BookmarkListActivity2) context).bookmarkMode = 0;
                            ((BookmarkListActivity2) context).editTitle.setText(context.getString(R.string.stored_route_routes_edit_title));
                            ((BookmarkListActivity2) context).showingEditView = true;
                            ((BookmarkListActivity2) context).editView.setVisibility(View.VISIBLE);
                            ((BookmarkListActivity2) context).currentIndex = routeResult[position - 1].getId();
                            ((BookmarkListActivity2) context).editName.setText(routeResult[position - 1].getRoute_name());

                            ((BookmarkListActivity2) context).editName.post(new Runnable() {
                                // Queued with post on editName so focus and the soft keyboard are
                                // requested after the current click handling has finished and the
                                // edit panel is visible.
                                @Override
                                public void run() {
                                    ((BookmarkListActivity2) context).editName.requestFocus();
                                    InputMethodManager keyboard = (InputMethodManager)
                                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    keyboard.showSoftInput(((BookmarkListActivity2) context).editName, 0);
                                }
                            });
                        }

                    }

                });

                // Deletion asks first, in a dialog whose title is a padded white TextView scaled
                // by the app font and screen factors.
                holder.routeDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView tv = new TextView(context);
                        tv.setText(context.getString(R.string.stored_route_delete_sure));
                        tv.setTextSize(18 * Main.fontSizeScale);
                        tv.setTextColor(Color.WHITE);
                        tv.setPadding((int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust));

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setCustomTitle(tv);

                        // The cancel label sits on the positive button, and its handler does
                        // nothing except let the dialog close.
                        alertbox.setPositiveButton(context.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                        // The confirm label sits on the negative button, so the delete runs only
                        // from this handler.
                        alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {

                            //when button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The route is removed by its stored id, passed as a string, and
                                // the host's loadList is then called to rebuild the list from the
                                // database.
                                Main.db.deleteStoredRoutes(Main.databaseHelper, String.valueOf(routeResult[position - 1].getId()));

                                if (fromClass.equals("BookmarkListActivity2")) {
                                    ((BookmarkListActivity2) context).loadList();
                                } else if (fromClass.equals("BookmarkEditActivity")) {
                                    ((BookmarkEditActivity2) context).loadList();
                                }

                            }
                        });

                        alertbox.show();


                    }
                });
            }

        } else {
            // Bookmark section row; the index is position - 2 - routeListLength, skipping both
            // headings and every route row.
            holder.bookmarkContainer.setVisibility(View.VISIBLE);
            holder.routeContainer.setVisibility(View.GONE);
            holder.catContainer.setVisibility(View.GONE);
            holder.noResult.setVisibility(View.GONE);

            // A null bookmark array turns this row into the no-result placeholder.
            if (result == null) {
                holder.bookmarkContainer.setVisibility(View.GONE);
                holder.noResult.setVisibility(View.VISIBLE);
            } else {
                // The cctvImg marker is shown only for bookmarks whose btype is 1 and hidden
                // otherwise, so recycled rows do not keep a stale marker.
                if (result[position - 2 - routeListLength].getBtype() == 1) {
                    holder.cctvImg.setVisibility(View.VISIBLE);
                } else {
                    holder.cctvImg.setVisibility(View.GONE);
                }
                holder.name.setText(result[position - 2 - routeListLength].getName());
                holder.name.setContentDescription(context.getString(R.string.bookmark_bookmark_name) + ", " + result[position - 2 - routeListLength].getName());

                // Edit behaviour depends on the host: a BookmarkEditActivity2 host gets no action
                // here, a BookmarkListActivity2 host gets its inline edit panel, and any other
                // fromClass value is treated as a BookmarkEditActivity2 host.
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the list screen, bookmarkMode 1 marks a bookmark edit rather than a
                        // route edit, and btype is copied so the host keeps the bookmark's type.
                        if (!fromClass.equals("BookmarkEditActivity2")) {
                            if (fromClass.equals("BookmarkListActivity2")) {
                                ((BookmarkListActivity2) context).bookmarkMode = 1;
                                ((BookmarkListActivity2) context).editTitle.setText(context.getString(R.string.stored_route_bookmarks_edit_title));
                                ((BookmarkListActivity2) context).showingEditView = true;
                                ((BookmarkListActivity2) context).editView.setVisibility(View.VISIBLE);
                                ((BookmarkListActivity2) context).currentIndex = result[position - 2 - routeListLength].getId();
                                ((BookmarkListActivity2) context).editName.setText(result[position - 2 - routeListLength].getName());
                                ((BookmarkListActivity2) context).btype = result[position - 2 - routeListLength].getBtype();

                                ((BookmarkListActivity2) context).editName.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BookmarkListActivity2) context).editName.requestFocus();
                                        InputMethodManager keyboard = (InputMethodManager)
                                                context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        keyboard.showSoftInput(((BookmarkListActivity2) context).editName, 0);
                                    }
                                });
                            } else {
                                // Marks this row as selected for the grey highlight and hands the
                                // full bookmark record to the host's changeRecord.
                                LocationBookmark b = result[position - 2 - routeListLength];
                                selectedIndex = position;
                                ((BookmarkEditActivity2) context).changeRecord(b.getLat(), b.getLon(), b.getName(), b.getId(), b.getBtype(), b.getRemark());
                            }

                        }

                    }

                });

                // Same confirm-first pattern as route deletion, with the bookmark prompt string.
                holder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView tv = new TextView(context);
                        tv.setText(context.getString(R.string.bookmark_delete_sure));
                        tv.setTextSize(18 * Main.fontSizeScale);
                        tv.setTextColor(Color.WHITE);
                        tv.setPadding((int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust));

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setCustomTitle(tv);

                        // Cancel on the positive button only closes the dialog.
                        alertbox.setPositiveButton(context.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                        // Confirm on the negative button picks the delete call from btype before
                        // the list is reloaded.
                        alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {

                            //when button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {

                                if (result[position - 2 - routeListLength].getBtype() == 21) {//car park type id = 21
                                    Main.db.deleteCarparkBookmark(Main.databaseHelper, String.valueOf(result[position - 2 - routeListLength].getId()));
                                } else {
                                    Main.db.deleteBookmark(Main.databaseHelper, String.valueOf(result[position - 2 - routeListLength].getId()));
                                }

                                // After deletion the host rebuilds its list; which host method
                                // runs is chosen by comparing fromClass.
                                if (fromClass.equals("BookmarkListActivity2")) {
                                    ((BookmarkListActivity2) context).loadList();
                                } else if (fromClass.equals("BookmarkEditActivity")) {
                                    ((BookmarkEditActivity2) context).loadList();

                                    // If the deleted row was the highlighted one, the host hides
                                    // its map view and shows selectFromLeft in its place.
                                    if (position == selectedIndex) {
                                        ((BookmarkEditActivity2) context).selectFromLeft.setVisibility(View.VISIBLE);
                                        ((BookmarkEditActivity2) context).mapViewContainer.setVisibility(View.GONE);
                                    }

                                    // The highlight is cleared after every delete in this branch
                                    // because positions shift once the list reloads.
                                    selectedIndex = -1;
                                }

                            }
                        });

                        alertbox.show();
                    }
                });
            }
        }

        // With accessibility enabled on API 16 or later, the start and end point icons are
        // excluded from accessibility so screen readers do not stop on them.
        if ((Build.VERSION.SDK_INT >= 16) && Main.isAccessEnabled) {

            ((ImageView) convertView.findViewById(R.id.store_route_list_item_startPointIv)).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ((ImageView) convertView.findViewById(R.id.store_route_list_item_endPointIv)).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        }

        // Applied to every row type, so a recycled row loses any earlier highlight unless its new
        // position is selectedIndex.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(Color.rgb(225, 225, 225));
        } else {
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));
        }


        // Text sizes are set in sp from a base times Main.fontSizeScale; at scale 1 the layout's
        // own sizes are left as they are.
        if (Main.fontSizeScale != 1) {
            holder.catTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
            holder.routeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
            holder.oname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
            holder.dname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
            holder.noResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
        }

        // Whole-row tap handler; heading rows and placeholder rows fall through both branches and
        // do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route rows with real data ask whether to reload the route before opening the
                // map.
                if (position != 0 && position < routeListLength + 1 && routeResult != null) {
                    TextView tv = new TextView(context);
                    tv.setText(context.getString(R.string.stored_route_reload));
                    tv.setTextSize(18 * Main.fontSizeScale);
                    tv.setTextColor(Color.WHITE);
                    tv.setPadding((int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust));

                    AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                    alertbox.setCustomTitle(tv);

                    // The No answer on the positive button opens the stored route with reload
                    // false, and Yes on the negative button opens it with reload true; both record
                    // the same bookmark_route action.
                    alertbox.setPositiveButton(context.getString(R.string.general_no), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            Common.recordAction(context, "bookmark_route", "", "", "", "", "");
                            openMap(false, position);
                        }
                    });

                    alertbox.setNegativeButton(context.getString(R.string.general_yes), new DialogInterface.OnClickListener() {

                        //when button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {
                            Common.recordAction(context, "bookmark_route", "", "", "", "", "");
                            openMap(true, position);
                        }
                    });

                    alertbox.show();
                } else {
                    // A bookmark row opens the map only when the bookmark array is not null and
                    // accessibility is off, so with accessibility enabled a tap on a bookmark row
                    // does nothing.
                    if (position != routeListLength + 1 && position > routeListLength + 1 && result != null && !Main.isAccessEnabled) {
                        Common.recordAction(context, "bookmark_loc", "", "", "", "", "");
                        openMapBookmark(position);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Opens the stored route at a list position in the map activity matching the current
     * orientation; mPosition must be a route row from 1 to routeListLength and routeResult must
     * not be null.
     */
    public void openMap(boolean reload, int mPosition) {
        Intent intent;
        if (Main.isPortrait) {
            intent = new Intent(context, MyMapActivity_p.class);
        } else {
            intent = new Intent(context, MyMapActivity_l.class);
        }

        // The map activity reads mapMode to know that the extras that follow describe a stored
        // route.
        intent.putExtra("mapMode", "storedRoute");

        intent.putExtra("route_name", routeResult[mPosition - 1].getRoute_name());
        intent.putExtra("olat", routeResult[mPosition - 1].getOlat());
        intent.putExtra("olon", routeResult[mPosition - 1].getOlon());
        intent.putExtra("dlat", routeResult[mPosition - 1].getDlat());
        intent.putExtra("dlon", routeResult[mPosition - 1].getDlon());
        intent.putExtra("i1lat", routeResult[mPosition - 1].getI1lat());
        intent.putExtra("i1lng", routeResult[mPosition - 1].getI1lng());
        intent.putExtra("i2lat", routeResult[mPosition - 1].getI2lat());
        intent.putExtra("i2lng", routeResult[mPosition - 1].getI2lng());
        intent.putExtra("i3lat", routeResult[mPosition - 1].getI3lat());
        intent.putExtra("i3lng", routeResult[mPosition - 1].getI3lng());
        intent.putExtra("a1lat", routeResult[mPosition - 1].getA1lat());
        intent.putExtra("a1lng", routeResult[mPosition - 1].getA1lng());
        intent.putExtra("a2lat", routeResult[mPosition - 1].getA2lat());
        intent.putExtra("a2lng", routeResult[mPosition - 1].getA2lng());
        intent.putExtra("oname", routeResult[mPosition - 1].getOname());
        intent.putExtra("dname", routeResult[mPosition - 1].getDname());
        intent.putExtra("criteria", routeResult[mPosition - 1].getCriteria());
        intent.putExtra("lang", routeResult[mPosition - 1].getLang());
        intent.putExtra("data", routeResult[mPosition - 1].getData());

        // The reload choice is passed as the string "yes" or "no" rather than as a boolean.
        if (reload) {
            intent.putExtra("reload", "yes");
        } else {
            intent.putExtra("reload", "no");
        }

        context.startActivity(intent);
    }

    /**
     * Opens a single bookmark on the map; mPosition must be a bookmark row so that mPosition - 2 -
     * routeListLength is a valid index into result.
     */
    public void openMapBookmark(int mPosition) {
        // The loading dialog is shown only when the host is a BookmarkListActivity2, because only
        // that type is known here to have showDialog.
        if (context instanceof BookmarkListActivity2) ((BookmarkListActivity2) context).showDialog.showProgressDialog("", context.getString(R.string.general_loading), false);

        Intent intent;
        if (Main.isPortrait) {
            intent = new Intent(context, MyMapActivity_p.class);
        } else {
            intent = new Intent(context, MyMapActivity_l.class);
        }
        // openBookmark mode tells the map activity to read the location, name, id, btype and
        // remark extras.
        intent.putExtra("mapMode", "openBookmark");
        intent.putExtra("lat", result[mPosition - 2 - routeListLength].getLat());
        intent.putExtra("lon", result[mPosition - 2 - routeListLength].getLon());
        intent.putExtra("name", result[mPosition - 2 - routeListLength].getName());
        intent.putExtra("id", result[mPosition - 2 - routeListLength].getId());
        intent.putExtra("btype", result[mPosition - 2 - routeListLength].getBtype());
        intent.putExtra("remark", result[mPosition - 2 - routeListLength].getRemark());

        context.startActivity(intent);
    }

    /**
     * Caches the views of one inflated row; a row holds the bookmark, route and heading containers
     * together, and getView shows one of them.
     */
    static class ViewHolder {
        LinearLayout bookmarkContainer;
        LinearLayout routeContainer;
        LinearLayout catContainer;
        TextView catTitle;
        TextView noResult;
        TextView name;
        ImageView edit;
        ImageView delete;
        ImageView cctvImg;
        ImageView routeEdit;
        ImageView routeDelete;
        TextView routeName;
        TextView oname;
        TextView dname;

    }

    /**
     * Touch handler that tracks a press on a row and treats a short release near the start point
     * as a tap, then runs the same route or bookmark actions as the click handler for the position
     * it was built with.
     */
    private class onItemTouchListener implements View.OnTouchListener {
        /**
         * Coordinates of the ACTION_DOWN event, compared on ACTION_UP to tell a tap from a drag.
         */
        float startX = 0;
        float startY = 0;

        private Context context;
        private int mPosition;

        onItemTouchListener(int position, Context context) {
            this.mPosition = position;
            this.context = context;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            final float x = event.getX();
            final float y = event.getY();
            boolean validTouch = false;

            // On press the start point is saved and the row turns grey to show it is being
            // touched.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resetBackgroundColor();

                startX = x;
                startY = y;
                Common.writeConsole(TAG, "Set color");
                v.setBackgroundColor(Color.rgb(209, 209, 209));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Example: down at (100, 50) and up at (105, 58) moves 5 and 8 pixels, both under
                // 10, so it counts as a tap; a 12-pixel move on either axis does not.
                if (Math.abs(startX - x) < 10 &&
                        Math.abs(startY - y) < 10) {
                    validTouch = true;
                }
                // Position 0 is the route heading, so taps there are ignored.
                if (validTouch && mPosition != 0) {

                    // Route rows with data show the same reload question as the click handler,
                    // with No on the positive button and Yes on the negative.
                    if (mPosition < routeListLength + 1 && routeResult != null) {
                        TextView tv = new TextView(context);
                        tv.setText(context.getString(R.string.stored_route_reload));
                        tv.setTextSize(18 * Main.fontSizeScale);
                        tv.setTextColor(Color.WHITE);
                        tv.setPadding((int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust));

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setCustomTitle(tv);

                        alertbox.setPositiveButton(context.getString(R.string.general_no), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                openMap(false);
                            }
                        });

                        alertbox.setNegativeButton(context.getString(R.string.general_yes), new DialogInterface.OnClickListener() {

                            //when button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                openMap(true);
                            }
                        });

                        alertbox.show();
                    } else {
                        // Only positions after the second heading count as bookmarks; unlike the
                        // click handler, this path does not check accessibility.
                        if (mPosition != routeListLength + 1 && mPosition > routeListLength + 1 && result != null) {
                            openMapBookmark();
                        }
                    }
                }

                // The row goes back to white after every release, whether or not it counted as a
                // tap.
                v.setBackgroundColor(Color.rgb(255, 255, 255));

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundColor(Color.rgb(255, 255, 255));

            }

            // Returning true consumes every touch event, so other click handling on the same view
            // does not receive them.
            return true;


        }

        private void resetBackgroundColor() {
        }

        /**
         * Works like the adapter's openMap but reads the route from the position stored in this
         * listener.
         */
        public void openMap(boolean reload) {

            Intent intent;
            if (Main.isPortrait) {
                intent = new Intent(context, MyMapActivity_p.class);
            } else {
                intent = new Intent(context, MyMapActivity_l.class);
            }

            intent.putExtra("mapMode", "storedRoute");

            intent.putExtra("route_name", routeResult[mPosition - 1].getRoute_name());
            intent.putExtra("olat", routeResult[mPosition - 1].getOlat());
            intent.putExtra("olon", routeResult[mPosition - 1].getOlon());
            intent.putExtra("dlat", routeResult[mPosition - 1].getDlat());
            intent.putExtra("dlon", routeResult[mPosition - 1].getDlon());
            intent.putExtra("i1lat", routeResult[mPosition - 1].getI1lat());
            intent.putExtra("i1lng", routeResult[mPosition - 1].getI1lng());
            intent.putExtra("i2lat", routeResult[mPosition - 1].getI2lat());
            intent.putExtra("i2lng", routeResult[mPosition - 1].getI2lng());
            intent.putExtra("i3lat", routeResult[mPosition - 1].getI3lat());
            intent.putExtra("i3lng", routeResult[mPosition - 1].getI3lng());
            intent.putExtra("a1lat", routeResult[mPosition - 1].getA1lat());
            intent.putExtra("a1lng", routeResult[mPosition - 1].getA1lng());
            intent.putExtra("a2lat", routeResult[mPosition - 1].getA2lat());
            intent.putExtra("a2lng", routeResult[mPosition - 1].getA2lng());
            intent.putExtra("oname", routeResult[mPosition - 1].getOname());
            intent.putExtra("dname", routeResult[mPosition - 1].getDname());
            intent.putExtra("criteria", routeResult[mPosition - 1].getCriteria());
            intent.putExtra("lang", routeResult[mPosition - 1].getLang());
            intent.putExtra("data", routeResult[mPosition - 1].getData());

            if (reload) {
                intent.putExtra("reload", "yes");
            } else {
                intent.putExtra("reload", "no");
            }

            context.startActivity(intent);
        }

        /**
         * Casts context to BookmarkListActivity2 without a type check to show the loading dialog,
         * then opens the bookmark at the stored position.
         */
        public void openMapBookmark() {
            ((BookmarkListActivity2) context).showDialog.showProgressDialog("", context.getString(R.string.general_loading), false);

            Intent intent;
            if (Main.isPortrait) {
                intent = new Intent(context, MyMapActivity_p.class);
            } else {
                intent = new Intent(context, MyMapActivity_l.class);
            }
            intent.putExtra("mapMode", "openBookmark");
            intent.putExtra("lat", result[mPosition - 2 - routeListLength].getLat());
            intent.putExtra("lon", result[mPosition - 2 - routeListLength].getLon());
            intent.putExtra("name", result[mPosition - 2 - routeListLength].getName());
            intent.putExtra("id", result[mPosition - 2 - routeListLength].getId());
            intent.putExtra("btype", result[mPosition - 2 - routeListLength].getBtype());
            intent.putExtra("remark", result[mPosition - 2 - routeListLength].getRemark());

            context.startActivity(intent);
        }


    }

}
