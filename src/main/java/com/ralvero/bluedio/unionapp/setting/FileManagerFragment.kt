/*
 * Shows the files found in four storage directories in a RecyclerView and passes the user's button
 * actions to that list. onCreateView inflates the binding, and init wires the list, its adapter
 * and the button listeners. On Android 11 and newer, init loads the files at once. On older
 * versions, files load only after the user grants both storage permissions. The binding is usable
 * only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.setting

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.FileListAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentFileManagerBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileManagerFragment : MyBaseFrg() ,View.OnClickListener{
    private var _binding: FragmentFileManagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    var fileListAdapter: FileListAdapter? = null
    companion object {
        fun newInstance() = FileManagerFragment()
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val requestMultiplePermissionLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) {
            // Counts denied permissions and shows one snackbar per denial. For example, if READ is
            // granted and WRITE is denied, error is 1 and no files are loaded.
            var error = 0;
        it.forEach {
            if(!it.value){
                error++
                SnackbarUtils.Short(binding.root,"${it.key} is lack")
            }
        }
        if (error==0){
            getFiles()
        }
    }
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun init() {
        binding.rcyFile.apply {
            val layoutmanager = LinearLayoutManager(mContext)
            this.layoutManager = layoutmanager
        }
        setHasOptionsMenu(true)
        fileListAdapter = FileListAdapter()
        binding.rcyFile.adapter = fileListAdapter
        // API 30 and above skip the legacy storage permission request and list the directories
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getFiles()
        } else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // In this path, getFiles runs only from the launcher callback above.
            requestMultiplePermissionLauncher.launch(permissions)
        }
        binding.btnFileAll.setOnClickListener(this)
        binding.btnFileRever.setOnClickListener(this)
        binding.btnFileRm.setOnClickListener(this)
        binding.btnChatRm.setOnClickListener(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentFileManagerBinding.inflate(inflater, container, false)

        return binding.root
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides the v_post item on this screen.
        menu.removeItem(R.id.v_post)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment keeps no reference to a destroyed view.
        _binding = null
    }
    fun btnAll(){
        fileListAdapter?.selectAll()
    }

    fun btnner(){
        fileListAdapter?.neverAll()
    }

    fun getFiles(){
        // listFiles returns null for a missing or unreadable directory, so that source is skipped.
        CoroutineScope(Dispatchers.Main).launch {
            val filesVideo = File(Constances.videoPath).listFiles()
            val filesImage = File(Constances.voicRecord).listFiles()
            val filesAll = File(Constances.downLoadPath).listFiles()
            val filesRecords = File(Constances.commPath).listFiles()
            filesVideo?.let {
                for (i in it) {
                    // The index is the file's position within its own directory array, so
                    // numbering restarts at 0 for each of the four directories. For example, the
                    // second file in each directory gets 1.
                    fileListAdapter?.setData(i, it.indexOf(i))
                }
            }
            filesImage?.let {
                for (i in it) {
                    fileListAdapter?.setData(i, it.indexOf(i))
                }
            }
            filesAll?.let {
                for (i in it) {
                    fileListAdapter?.setData(i, it.indexOf(i))
                }
            }
            filesRecords?.let {
                for (i in it) {
                    fileListAdapter?.setData(i, it.indexOf(i))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_file_all -> btnAll()
            R.id.btn_file_rever -> btnner()
            R.id.btn_file_rm -> fileListAdapter?.delFile()
            // The stored user id defaults to an empty string and is cast to String before being
            // passed to deleChatHtry.
            R.id.btn_chat_rm -> ConnectManager.getInstance().deleChatHtry(PreferenceUtil.get("sp_usr","USR_ID","") as String)
        }
    }
}
