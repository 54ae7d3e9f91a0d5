package app.data.repository

/**
 * DAO of the saved_place table (implemented by SavedPlaceDaoImpl).
 */
interface SavedPlaceDao
