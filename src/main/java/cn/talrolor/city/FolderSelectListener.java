/*
 * Callback that receives a picked media folder along with its parent position.
 */
package cn.talrolor.city;

import com.luck.picture.lib.entity.LocalMediaFolder;

public interface FolderSelectListener {
    void onFolderSelected(int parentPosition,LocalMediaFolder mediaFolder) ;
}
