package app.api

/**
 * Retrofit interface of the traffic host (app/di/TrafficServiceDefinition.kt); the navigation view
 * model holds it for its traffic layer, and no endpoint of it is called yet.
 */
interface TrafficService
