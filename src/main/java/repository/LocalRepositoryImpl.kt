/*
 * Implements LocalRepository over a LocalDataSource that it holds but never calls.
 */
package repository

import local.LocalDataSource

class LocalRepositoryImpl(private val localDataSource: LocalDataSource) : LocalRepository
