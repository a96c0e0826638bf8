/*
 * Shows the files saved in the ThugLifeEditor folder of external storage as a grid in reverse path
 * order, and opens ShareActivity on the tapped one. onCreate checks the storage state and the
 * write permission, then lists the folder into two parallel arrays of paths and names, sorts them
 * and hands them to GalleryImageAdapter. Any failed check shows a toast and finishes the activity
 * before the grid is built. onResume refreshes the grid. onStart hides the banner container when
 * the shared billing manager reports the no-ads product as purchased.
 */
package thug.life.photo.sticker.maker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.amplitude.api.d_2
import com.google.android.gms.ads.AdView

import java.io.File
import java.util.Arrays
import java.util.Collections

class GalleryActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null

    var gallery_grid: GridView? = null
    /**
     * Request code 1, sent with the write-storage permission request in onCreate.
     */
    private val REQUEST_CODE_ASK_EXTERNAL_WRITE_PERMISSIONS = 1
    var adapter: GalleryImageAdapter? = null

    /**
     * Absolute paths of the listed files; index i here and in FileNameStrings always refers to the
     * same file, which the adapter and the ShareActivity extras depend on.
     */
    private var FilePathStrings: Array<String> = emptyArray()
    private var FileNameStrings: Array<String> = emptyArray()

    var layout: LinearLayout? = null
    var BackgroundBlurLayer: ImageView? = null

    private var mAdView: AdView? = null

    private var sharedBillingManager: SharedBillingManager? = null
    private var adManager: GoogleAdManager? = null

    /**
     * Must run after setContentView, since both lookups search the inflated activity_gallery
     * layout; a missing id yields null and the non-null cast throws.
     */
    private fun initilizeVariable() {
        gallery_grid = findViewById<View>(R.id.gallery_grid_view) as GridView
        BackgroundBlurLayer = findViewById<View>(R.id.BackgroundBlurLayer) as ImageView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Title removal and the fullscreen flags come before super.onCreate and setContentView,
        // because requestWindowFeature has to be called before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)   // open content in activity

        // initialize toolbar
        toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        toolbar!!.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        // supportActionBar is non-null only after setSupportActionBar, so the !! here depends on
        // the call above.
        supportActionBar!!.setTitle(R.string.saved_image_gallery_title)

        // The Up arrow reaches onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)  // set activity UP button enable for toolbar

        // initialize variable
        initilizeVariable()

        sharedBillingManager = SharedBillingManager.getInstance(applicationContext)
        // Constructing GoogleAdManager starts its shared ad loads only the first time in the
        // process; later constructions reuse them.
        adManager = GoogleAdManager(applicationContext)

        // Blured background
        BackgroundBlurLayer = findViewById<View>(R.id.BackgroundBlurLayer) as ImageView
        BackgroundBlurLayer!!.setImageResource(R.drawable.background_image)

        // Without mounted external storage the folder below can't be read, so the activity ends
        // before any grid exists.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(this, R.string.no_sd_card_found_error, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // When write access is missing, the request dialog is started and the activity finishes at
        // once, so the grid appears only on a later visit after the grant.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this,
                    R.string.app_grant_permissions_gallery_message,
                    Toast.LENGTH_LONG).show()
            ActivityCompat
                    .requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            REQUEST_CODE_ASK_EXTERNAL_WRITE_PERMISSIONS)
            finish()
            return
        }

        // mkdirs creates the folder on first use; listFiles returns null when the path is not a
        // directory or can't be read, which sends control to the else branch.
        val path = Environment.getExternalStorageDirectory()
        val f = File(path, "ThugLifeEditor/")
        f.mkdirs()
        val allFiles = f.listFiles()

        if (f.isDirectory && allFiles != null) {
            // An existing but empty folder ends the activity with a message instead of showing an
            // empty grid.
            if (allFiles.isEmpty()) {
                Toast.makeText(this, R.string.no_saved_photos_error, Toast.LENGTH_LONG).show()
                finish()
                return
            }

            FilePathStrings = Array(allFiles.size) { "" }
            FileNameStrings = Array(allFiles.size) { "" }
            for (i in allFiles.indices) {
                FilePathStrings[i] = allFiles[i].absolutePath
                FileNameStrings[i] = allFiles[i].name
                Log.i("path", "" + FilePathStrings[i])
                Log.i("path", "" + FileNameStrings[i])
            }

            // All paths share the folder prefix, so reverse natural order sorts by file name
            // descending; img_2.jpg comes before img_10.jpg because the character 2 sorts above 1.
            // The names array is then rebuilt from the sorted paths, since the sort only touched
            // paths.
            Arrays.sort(FilePathStrings, Collections.reverseOrder())
            // keep the names in the same order as the sorted paths
            FileNameStrings = Array(FilePathStrings.size) { File(FilePathStrings[it]).name }

            // The adapter receives the same arrays the click listener sends on, so a grid position
            // maps to one file in both.
            adapter = GalleryImageAdapter(applicationContext, FilePathStrings, FileNameStrings)

            gallery_grid!!.adapter = adapter

            // set item click listener for grid view
            gallery_grid!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                //set data and start share activity
                val intent = Intent(applicationContext, ShareActivity::class.java)
                // Both full arrays go along with the tapped position, which indexes the same
                // sorted order the grid shows.
                intent.putExtra("ShareActivityFilePathStrings", FilePathStrings)
                intent.putExtra("ShareActivityFileNameStrings", FileNameStrings)
                intent.putExtra("ShareActivityCurrentItemPosition", position)
                startActivity(intent)
            }

        } else {
            // Reached when listFiles returned null.
            Toast.makeText(this, R.string.thug_life_editor_folder_access_error, Toast.LENGTH_LONG).show()
            finish()
            return
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing inflated leaves the menu empty; only the Up button uses item
        // selection.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()

            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // A finish() inside onCreate skips onStart and onResume, so this line runs only after the
        // adapter was created; notifying and reassigning it redraws every cell.
        adapter!!.notifyDataSetChanged()

        gallery_grid!!.adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        d_2.a().E("VIEW_GALLERY")

        // INVISIBLE hides the ad container but keeps its space in the layout.
        if (sharedBillingManager!!.isPurchased(resources.getString(R.string.no_ads_product_id))) {
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
        } else {
            val layout: FrameLayout = findViewById(R.id.adViewContainer)
            val ad_unit_id = resources.getString(R.string.banner_ad_unit_id)
        }
    }

    companion object {

        const val A2 = "e58461"
    }
}
