/*
 * Four route modes: NESHAN, plus WAY_ variants for car, foot and bicycle.
 */
package me.unique.map.unique.screen.main.navigation

enum class RouteMode {
    NESHAN, WAY_CAR, WAY_FOOT, WAY_BICYCLE
}
