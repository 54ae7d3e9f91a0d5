/*
 * Requests one page of contacts through the repository's MapService with two fixed strings.
 */
package repository

suspend fun getContacts(repository: ApiRepository, pageSize: Int) = repository.api.getContacts(pageSize, "-created_at","reciever")
