/*
 * Holds a replaceable MapService for repository helpers such as getContacts.
 */
package repository

import app.api.MapService

class ApiRepository(var api: MapService) : BaseRepository()
