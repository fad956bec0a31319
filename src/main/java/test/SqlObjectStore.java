package test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A persistent RecordStore implementation backed with a database table storing objects
 */
public class SqlObjectStore implements RecordStore
{
  /**
   * Name of the database table
   */
  public final String tableName;
  /**
   * Connection to the database
   */
  public final Connection connection;
  /**
   * Id of the next available record
   */
  public long nextId = 0;

  private final PreparedStatement selectStatement;
  private final PreparedStatement insertStatement;
  private final PreparedStatement updateStatement;
  private final PreparedStatement deleteByIdStatement;
  private final PreparedStatement deleteAllStatement;
  private final PreparedStatement countStatement;

  /**
   * Constructs a SqlObjectStore for given table and database connection
   * 
   * @param tableName name of the table in a database to store records
   * @param cn connection to a database
   * @throws SQLException
   */
  public SqlObjectStore(String tableName, Connection cn) throws SQLException
  {
    this.tableName = tableName;
    this.connection = cn;
    // create PreparedStatement's to manipulate this tableName of the database
    this.deleteAllStatement = connection.prepareStatement("delete from " + this.tableName + " ");
    this.deleteByIdStatement = connection.prepareStatement("delete from " + this.tableName + " where id=?");
    this.insertStatement = connection.prepareStatement("insert into " + this.tableName + " values (?, ?)");
    this.updateStatement = connection.prepareStatement("update " + this.tableName + " set data=? where (id=?)");
    this.selectStatement = connection.prepareStatement("select data from " + this.tableName + " where id=?;");
    this.countStatement = connection.prepareStatement("select count(id) from " + this.tableName + " ;");

    loadNextId(); // create and cache the next record id
  }

  /**
   * Determines the next record id
   * 
   * @throws SQLException
   */
  private void loadNextId() throws SQLException
  {
    PreparedStatement ps = connection.prepareStatement("select max(id) from " + tableName + ";");
    ResultSet rs = ps.executeQuery();
    if (rs.next())
    {
      if (rs.getObject(1) == null)
        nextId = 0;
      else
        nextId = rs.getInt(1) + 1;
    }
    else
    {
      nextId = 0;
    }
    rs.close();
    ps.close();
  }

  /**
   * Moves every record into the table the location names, leaving this table empty
   */
  @Override
  public void insert(StoreLocation location) throws BlockException
  {
    try
    {
      PreparedStatement ps = connection.prepareStatement("insert into " + location.name + " select id, data from " + this.tableName);
      ps.execute();
      ps.close();
      deleteAllStatement.execute();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
  }

  /**
   * The ids of the table's records
   */
  @Override
  public long[] ids() throws BlockException
  {
    try
    {
      PreparedStatement ps = connection.prepareStatement("select id from " + this.tableName + " order by id");
      ResultSet rs = ps.executeQuery();
      java.util.Vector ids = new java.util.Vector();
      while (rs.next())
        ids.add(new Long(rs.getLong(1)));
      ps.close();
      long[] result = new long[ids.size()];
      for (int i = 0; i < result.length; i++)
        result[i] = ((Long) ids.get(i)).longValue();
      return result;
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
  }

  /**
   * Reads the next record id from the table again
   */
  public void open() throws BlockException
  {
    try
    {
      loadNextId();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
  }

  /**
   * Every statement is written at once, so there is nothing to flush or commit
   */
  @Override
  public void flush()
  {
  }

  @Override
  public void commit()
  {
  }
 
  @Override
  public void clear() throws BlockException
  {
    try
    {
      deleteAllStatement.execute();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
  }

  @Override
  public void close() throws BlockException
  {
    try
    {
      connection.close();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
  }

  /**
   * Provides the record id that will be assigned to a new record added to this SqlObjectStore
   */
  @Override
  public long getNextId()
  {
    return nextId;
  }

  /**
   * Appends new object as a new record and returns its record id
   * 
   * @param record the record to store
   */
  @Override
  public long append(byte[] record) throws BlockException
  {
    return writeRecord(record, nextId);
  }

  /**
   * Appends new object as a new record with given index, will replace existing record if it exists
   * 
   * @param record the record to store
   * @param index the record id into which the new record will be added
   */
  @Override
  public long writeRecord(byte[] record, long index) throws BlockException
  {
    this.advanceNextId(index);
    try 
    {
      // first try to delete the record with a given index in case it exists then add a new record
      this.deleteByIdStatement.setLong(1, index);
      this.deleteByIdStatement.execute();
      insertStatement.setLong(1, index);
      insertStatement.setBytes(2, record);
      insertStatement.execute();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
    return index;
  }

  @Override
public long addRecord(byte[] record) throws BlockException {
	  final long index = nextId;
	this.advanceNextId(index);
    try 
    {
      insertStatement.setLong(1, index);
      insertStatement.setBytes(2, record);
      insertStatement.execute();
      return index;
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
}

/**
   * Inserts a record with given index without removing an existing one
   * 
   * @param record the record to store
   * @param index the record id into which the new record will be added
   */
  @Override
public long putRecord(final byte[] record, final int index) throws BlockException {
    this.advanceNextId(index);
    try 
    {
      insertStatement.setLong(1, index);
      insertStatement.setBytes(2, record);
      insertStatement.execute();
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
    return index;
}

@Override
public long updateRecord(final byte[] record, final long index) throws BlockException {
    try
    {
      updateStatement.setBytes(1, record);
      updateStatement.setLong(2, index);
      updateStatement.execute();
      return index;
    }
    catch (SQLException e)
    {
      throw new BlockException(e);
    }
}

@Override
public void advanceNextId(long index)
{
  if (index >= nextId) nextId = index + 1;
}

  /**
   * Provides the record associated with given record id
   * 
   * @param index the record id for which the record needs to be retrieved 
   * @return byte array representation of the object
   */
  @Override
  public byte[] getRecord(long index) throws BlockException
  {
    byte[] record = null;
    if (nextId > index)
    {
      try
      {
        selectStatement.setLong(1, index);
        ResultSet resultSet = selectStatement.executeQuery();
        if (resultSet.next()) 
          record = resultSet.getBytes(1);
      } 
      catch (SQLException e)
      {
        throw new BlockException(e);
      }
    }
    return record;
  }

}
