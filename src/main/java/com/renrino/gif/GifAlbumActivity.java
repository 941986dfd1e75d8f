/*
 * Shows saved GIFs as a grid of albums. onCreate sets the theme, layout and action bar and finds
 * the grid. onPostCreate runs after it and builds a GifAlbumAdapter, loads it, and attaches it
 * with a click listener. The shared GifState.paused flag makes onResume reload the adapter when
 * set, then clear it. When the window gains focus, the grid's measured width sets the adapter's
 * static column width.
 */
package com.renrino.gif;

import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.renrino.data.GifState;
import com.renrino.gif.adapter.GifAlbumAdapter;

public class GifAlbumActivity extends BaseActivity {
    
    GifAlbumAdapter albumAdapter;
    GridView gridView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_album_page);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.action_bar_gif_album));
        gridView = (GridView) findViewById(R.id.album_grid_view);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if(item.getItemId()==android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Built here, after onCreate but before onResume, which relies on the adapter being
        // non-null.
        albumAdapter = new GifAlbumAdapter(this);
        albumAdapter.reload();
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(GifState.paused){
            // The flag is cleared first so that one setting causes one reload.
            GifState.paused=false;
            albumAdapter.reload();
            albumAdapter.notifyDataSetChanged();
        }
       
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // The width is only known once the grid is laid out, hence here and not in onCreate.
            // It takes 6 px off and splits the rest into 4 columns by integer division, so a width
            // of 720 gives (720-6)/4 = 178.
            GifAlbumAdapter.columnWidth = (gridView.getWidth() - 6)/4;
            albumAdapter.notifyDataSetInvalidated();
        }
    }    
    
}
