/*
 * Declares a holder class built from a RemoteDataSource argument; its body declares no members.
 */
package app.repository

import app.repository.datasource.RemoteDataSource

class RemoteDataSourceHolder (mainDatasource: RemoteDataSource) {

}
