/*
 * Shows the fragment's imageUri in the location icon's image view.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

suspend fun AroundMeNewPlaceFragment.setNationalCardImage() {
    AroundMeNewPlaceFragment.defaultValue
    binding.locationIcon.setImageURI(imageUri)
}
