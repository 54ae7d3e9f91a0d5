package repository

import app.data.repository.SavedPlaceDao

/**
 * Holds the saved_place DAO for the database module.
 */
class SavedPlaceRepository(val dao: SavedPlaceDao)
