/*
 * Error that the send methods emit when the socket is missing or closed, with a fixed message.
 */
package me.unique.map.unique.data.socket

class SocketNullException : Exception("Socket is null")
