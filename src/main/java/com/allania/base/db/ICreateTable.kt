/*
 * Marker interface with no members that DatabaseManager.insertTable accepts.
 */
package com.allania.base.db

interface ICreateTable
