/*
 * Requests storage permission from the host activity, handing it ImagePickAction as the action
 * that opens the picker.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import android.content.Context
import app.offlinemap.requestStoragePermission

class StoragePermissionAction(private val fragment: ElviLixGroupDetailFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        fragment.requireActivity().requestStoragePermission(ImagePickAction(fragment))
    }
}
