/*
 * Stand-in for the Louvre gallery screen (com.andremion.louvre.home), which no registry serves.
 * Lists the device's pictures (MediaStore) of the asked media types in a grid; a tap picks or
 * unpicks one, up to the maximum (with one, a tap replaces the pick); the button returns the picks
 * as file Uris with RESULT_OK. Back returns RESULT_CANCELED.
 */
package com.andremion.louvre.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends Activity {

    public static final String EXTRA_MAX_SELECTION = "louvre.max_selection";
    public static final String EXTRA_MEDIA_TYPES = "louvre.media_types";
    private static final String EXTRA_SELECTION = "louvre.selection";

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Uri> selection = new ArrayList<>();
    private int maxSelection;

    /** The pictures picked, as file Uris, from the result Intent. */
    public static List<Uri> getSelection(Intent data) {
        List<Uri> uris = data.getParcelableArrayListExtra(EXTRA_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelection = getIntent().getIntExtra(EXTRA_MAX_SELECTION, 1);
        String[] types = getIntent().getStringArrayExtra(EXTRA_MEDIA_TYPES);
        List<String> wanted = types == null ? new ArrayList<String>() : Arrays.asList(types);

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (wanted.isEmpty() || wanted.contains(cursor.getString(1))) {
                    paths.add(cursor.getString(0));
                }
            }
            cursor.close();
        }

        final GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        grid.setAdapter(new Thumbnails());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.fromFile(new File(paths.get(position)));
                if (!selection.remove(uri)) {
                    if (maxSelection == 1) {
                        selection.clear();
                    }
                    if (selection.size() < maxSelection) {
                        selection.add(uri);
                    }
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTION, selection));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private class Thumbnails extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView == null ? new ImageView(GalleryActivity.this) : (ImageView) convertView;
            image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
            boolean picked = selection.contains(Uri.fromFile(new File(paths.get(position))));
            image.setPadding(picked ? 8 : 0, picked ? 8 : 0, picked ? 8 : 0, picked ? 8 : 0);
            image.setBackgroundColor(picked ? 0xFF1E6FD9 : 0x00000000);
            return image;
        }
    }
}
