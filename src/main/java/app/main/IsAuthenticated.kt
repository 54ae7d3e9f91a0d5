/*
 * UI event carrying whether the user counts as signed in.
 */
package app.main

data class IsAuthenticated (var isAuth: Boolean) : UiEvent()
