package repository

/**
 * Base of the repositories that reach the backend; their calls go through apiCall (ApiCall.kt).
 */
abstract class BaseRepository
